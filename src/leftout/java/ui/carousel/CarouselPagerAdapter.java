/*
 * Turns pager page removals into fragment operations. destroyItem queues each removal in one
 * transaction that it creates only when needed, and finishUpdate commits that transaction and
 * clears it, so all removals made between those calls go through together. The primary-page field
 * is reset when its fragment is removed.
 */
package ui.carousel;

import android.database.DataSetObservable;

import androidx.viewpager.widget.ViewPager;

import app.fragments.FragmentBase;
import app.fragments.FragmentManager;
import app.fragments.FragmentManagerImpl;
import app.fragments.FragmentTransaction;

import ui.pager.PageAdapter;

import java.util.ArrayList;

public final class CarouselPagerAdapter extends PageAdapter {

    public final FragmentManager fragmentManager;
    public FragmentTransaction currentTransaction = null;
    public FragmentBase currentPrimary = null;

    public final ArrayList items;

    public boolean notifying;

    public CarouselPagerAdapter(FragmentManagerImpl fragmentManager, ArrayList items) {
        new DataSetObservable();
        this.fragmentManager = fragmentManager;
        this.items = items;
    }

    @Override
    public void destroyItem(Object obj) {
        FragmentBase frag = (FragmentBase) obj;
        if (this.currentTransaction == null) {
            FragmentManager frgManager = this.fragmentManager;
            // Throws NullPointerException here if the manager is null, before any transaction is
            // built for it.
            frgManager.getClass();
            this.currentTransaction = new FragmentTransaction(frgManager);
        }
        this.currentTransaction.remove(frag);
        if (frag.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override
    public void finishUpdate() {
        FragmentTransaction fragmentTransaction = this.currentTransaction;
        if (fragmentTransaction != null) {
            // The flag blocks a nested commit while one is running; the transaction field is
            // cleared below in either case.
            if (!this.notifying) {
                try {
                    this.notifying = true;
                    fragmentTransaction.commit();
                } finally {
                    this.notifying = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public void startUpdate(ViewPager pager) {
        // A pager id of -1 means the pager has no view id, and the adapter refuses such a pager
        // before any update starts.
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}

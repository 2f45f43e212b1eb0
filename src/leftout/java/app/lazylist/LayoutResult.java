/*
 * A fixed MeasureResult that measures 0 by 0, places nothing and exposes the map assigned in the
 * constructor. ScrollDefaults uses kind 0 as the result of its initial list. Every kind behaves
 * the same way, and the four private hooks have empty bodies.
 */
package app.lazylist;

import app.layout.MeasureResult;

import java.util.Map;

import kotlin.collections.m0_2;
import kotlin.collections.t0_2;

public final class LayoutResult implements MeasureResult {
    public final m0_2 map;
    public final int kind;

    private final void onClear() {
    }

    private final void onReset() {
    }

    private final void onStart() {
    }

    private final void onStop() {
    }

    public LayoutResult(int kind) {
        this.kind = kind;
        // Kind 0 and any unlisted kind take the default branch, and every branch assigns map from
        // the same call.
        switch (kind) {
            case 1:
            default:
                this.map = t0_2.d();
                return;
            case 2:
                this.map = t0_2.d();
                return;
            case 3:
                this.map = t0_2.d();
                return;
        }
    }


    @Override
    public final int getHeight() {
        // Width and height are 0 for every kind, so a container that uses this result takes no
        // space.
        switch (this.kind) {
            case 0:
            default:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
        }
    }


    @Override
    public final Map getMap() {
        switch (this.kind) {
            case 0:
            default:
                return this.map;
            case 1:
                return this.map;
            case 2:
                return this.map;
            case 3:
                return this.map;
        }
    }


    @Override
    public final int getWidth() {
        switch (this.kind) {
            case 0:
            default:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
        }
    }


    @Override
    public final void placeChildren() {
        // Placement does nothing for any kind, so no child is positioned.
        switch (this.kind) {
            case 0:
            default:
            case 1:
            case 2:
            case 3:
                return;
        }
    }
}

/*
 * Wraps a single target object and serves three roles: it submits render tasks to an executor,
 * lists React component names, and opens links. Each method casts the target to the type it needs,
 * so calling a method that does not match the constructed target throws ClassCastException. The
 * no-argument constructor creates a single-thread executor, so submitted tasks run one at a time,
 * in order.
 */
package app.blocks2;

import android.content.Context;
import android.view.View;

import app.bridge.BlockStyleDefault;
import app.bridge6.RendererAdapter;
import app.deduper.ConversationRepository;
import app.logging.Logger2;
import app.modules.RenderTask;

import com.facebook.react.runtime.ReactInstance;
import com.facebook.react.uimanager.ComponentNameResolver;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class ComponentRegistry implements LinkHandler, ComponentNameResolver
{
    // An ExecutorService, a ReactInstance or a ConversationRepository, depending on which methods are used.
    public final Object target;

    public ComponentRegistry(Object target)
    {
        this.target = target;
    }

    public ComponentRegistry()
    {
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.target = service;
    }

    public FutureTask submitTask(Context context, String data, RendererAdapter adapter)
    {
        // The task is wrapped in a FutureTask, which the caller gets back to wait on or cancel;
        // the 8 is passed to RenderTask unchanged.
        RenderTask task = new RenderTask(context, data, adapter, 8);
        FutureTask result = new FutureTask(task);
        ((ExecutorService) target).execute(result);
        return result;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public String[] getComponentNames()
    {
        ReactInstance instance = (ReactInstance) target;
        HashSet names = instance.d.m();

        // An empty set is logged and returns an empty array, never null.
        if (names.isEmpty())
        {
            Logger2.log(ReactInstance.h, "No ViewManager names found");
            return new String[0];
        }
        else
        {
            return (String[]) names.toArray(new String[0]);
        }
    }

    @Override
    public void handleLink(View view, String url)
    {
        BlockStyleDefault.openLink(url, view.getContext(), (ConversationRepository) target, false);
    }
}

/*
 * Builds the presenter group and caller context for a host that is both a RecyclerHost and a
 * LoadObserver, with the same contents as RecyclerFragment.createPresenter and getCallerContext.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.param.NamedParam;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.loading.listener.LoadObserver;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.presenter.LoadMorePresenter;
import com.velbeno.gifshow.recycler.presenter.LoadStatePresenter;
import com.velbeno.gifshow.recycler.presenter.RecyclerViewPresenter;
import com.velbeno.gifshow.recycler.presenter.TabPageShowPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FragmentPlugins {

    /**
     * Adds a recycler-view presenter, a load-more presenter and a load-state presenter in that
     * order. When displayPageTrack is true it also adds a TabPageShowPresenter fed by the host's
     * page list. The intersection bound lets the one host be passed to every constructor.
     */
    private static <T extends RecyclerHost & LoadObserver> PresenterBase createPlugins(T host, boolean displayPageTrack) {
        PresenterBase plugins = new PresenterBase();

        plugins.add(new RecyclerViewPresenter());

        plugins.add(new LoadMorePresenter(host));
        plugins.add(new LoadStatePresenter((LoadObserver) host));

        if (displayPageTrack) {
            plugins.add(new TabPageShowPresenter(host.getPageList()));
        }

        return plugins;
    }

    /**
     * Returns the host both directly and wrapped in a NamedParam named FRAGMENT, copied into an
     * ArrayList because the list from Arrays.asList has a fixed size and could not be appended to.
     */
    private static List<Object> createCallerContext(RecyclerHost host) {
        return new ArrayList<>(
                Arrays.asList(host, new NamedParam("FRAGMENT", host))
        );
    }
}

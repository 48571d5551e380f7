/*
 * Opens the indices detail screen when any item in the owner's list is tapped; the position is not
 * passed on, so every item leads to the same screen.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnevex.weather.home.activity.IndicesDetActivity;

import org.jetbrains.annotations.NotNull;

public final class IndicesClickListener implements OnItemClickListener {
    public final WeatherFragment owner;

    public IndicesClickListener(WeatherFragment weatherFragment) {
        this.owner = weatherFragment;
    }

    @Override
    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
        // The Intent is built from getActivity(), so the fragment must be attached to an activity
        // when the tap arrives.
        this.owner.startActivity(new Intent(this.owner.getActivity(), IndicesDetActivity.class));
    }
}

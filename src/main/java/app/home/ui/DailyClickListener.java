/*
 * Handles a tap on a day row by clearing the selected flag on every day in the owner's list,
 * marking the tapped day, redrawing the list and showing that day's details through the owner.
 */
package app.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valnevex.weather.http.entity.weather.Daily;

import org.jetbrains.annotations.NotNull;

public final class DailyClickListener implements OnItemClickListener {
    public final WeatherDetFragment owner;

    public DailyClickListener(WeatherDetFragment weatherDetFragment) {
        this.owner = weatherDetFragment;
    }

    @Override
    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
        // Clearing every flag first keeps at most one day selected.
        for (Daily daily : this.owner.dailyList) {
            daily.setSelected(false);
        }
        // The adapter position i indexes dailyList directly, so both must hold the same days in
        // the same order.
        Daily selectedDaily = this.owner.dailyList.get(i);
        selectedDaily.setSelected(true);
        RecyclerView.Adapter dailyAdapter = this.owner.dailyAdapter;
        if (dailyAdapter != null) {
            // A full refresh redraws both the previously selected row and the new one.
            dailyAdapter.notifyDataSetChanged();
        }
        this.owner.showDay(selectedDaily);
    }
}

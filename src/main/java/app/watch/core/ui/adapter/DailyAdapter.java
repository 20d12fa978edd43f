package app.watch.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.weather.bean.Daily;

import java.util.List;

/**
 * The weather screen's day cards: date, the day's weather and its highest and lowest temperature.
 */
public class DailyAdapter<T extends Daily> extends RecyclerView.Adapter<DailyAdapter.DayHolder> {
    public final Context context;
    public final List<T> list;
    public final int layoutId;

    public DailyAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        T day = list.get(position);
        holder.date.setText(day.getFxDate());
        holder.text.setText(day.getTextDay());
        holder.temp.setText(String.format("%1$s℃/%2$s℃", day.getTempMax(), day.getTempMin()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        final TextView date, text, temp;

        DayHolder(View view) {
            super(view);
            date = view.findViewById(R.id.day_date_tv);
            text = view.findViewById(R.id.day_text_tv);
            temp = view.findViewById(R.id.day_temp_tv);
        }
    }
}

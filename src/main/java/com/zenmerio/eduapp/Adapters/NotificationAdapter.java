/*
 * Shows a fixed set of notification messages held in the adapter itself, one per row. Nothing is
 * loaded or passed in, so the rows are the same every time.
 */
package com.zenmerio.eduapp.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>{
    /**
     * The array length sets the row count, and each position indexes into it directly, so adding a
     * line here adds a row.
     */
    private String[] questions = {
            "Welcome to English Teaching Mother App",
            "Improve your English with the help of this application",
            "Notification on update soon"
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemQuestion;

        public ViewHolder(View itemView) {
            super(itemView);

            itemQuestion = itemView.findViewById(R.id.notification_text);
        }
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to the parent here, because RecyclerView adds it. The parent
        // only supplies layout params.
        View contextView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_notification_test, parent, false);

        NotificationAdapter.ViewHolder viewHolder = new NotificationAdapter.ViewHolder(contextView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        holder.itemQuestion.setText(questions[position]);
    }

    @Override
    public int getItemCount() {
        return questions.length;
    }
}

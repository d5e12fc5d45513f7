/*
 * Shares the custom_home_list row layout with UserListAdapter but fills only the name view. The
 * list and listener come from the constructor and are held by reference, and a null list counts as
 * zero rows.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Interfaces.UserClickListener;
import com.zenmerio.eduapp.Models.Teachers;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import java.util.List;

/**
 * Lists teacher names. A tap does not start a screen; it hands a User to the UserClickListener
 * callback, and the caller decides what happens.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {
    Context context;
    List<Teachers> teacherlist;
    /**
     * Called on every tap, so it must be non-null before any row is tapped.
     */
    UserClickListener listener;
    // constructor
    public TeacherAdapter(Context context, List<Teachers> teacherlist, UserClickListener listener) {
        this.context = context;
        this.teacherlist = teacherlist;
        this.listener = listener;
    }
    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_list, parent, false);
        TeacherViewHolder teacherViewHolder = new TeacherViewHolder(view);

        return teacherViewHolder;
    }

    @Override
    public void onBindViewHolder(final TeacherViewHolder holder, final int position) {
        final Teachers teachers = teacherlist.get(position);
        holder.itemTitle.setText(teachers.getName());
        holder.call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id and name are copied into the User. Its other fields are left unset.
                User user = new User();
                user.setId(teacherlist.get(position).getId());
                user.setName(teacherlist.get(position).getName());
                // The position passed on is the one captured when the row was bound.
                listener.itemClicked(user, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (teacherlist != null) {
            return teacherlist.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the name text and the row's LinearLayout, which is the tap target.
     */
    class TeacherViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public LinearLayout call_btn;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.user_name);
            call_btn = (LinearLayout) itemView.findViewById(R.id.home_linear);
        }
    }


}

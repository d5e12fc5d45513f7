/*
 * Lists groups by name, each with a round badge showing the name's first letter in upper case.
 * Tapping a row opens GroupInfo, passing that row's GroupModel as a serializable extra under
 * "group".
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.GroupInfo;
import com.zenmerio.eduapp.Models.GroupModel;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<GroupModel> groupModelList;


    public GroupAdapter(Context context, ArrayList<GroupModel> groupModelList) {

        this.context = context;
        this.groupModelList = groupModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        GroupModel groupModel = groupModelList.get(position);
        holder.group_name.setText(groupModel.getName());
        // Requires a non-empty name, since charAt(0) throws otherwise; e.g. "physics" gives the
        // badge "P".
        String tittle = String.valueOf(groupModel.getName().charAt(0));
        holder.group_text_circle.setText(tittle.toUpperCase());

    }

    @Override
    public int getItemCount() {
        // Read directly, so the list passed to the constructor must not be null.
        return groupModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group_name;
        TextView group_text_circle;

        public MyViewHolder(View view) {
            super(view);

            group_name = view.findViewById(R.id.groupName);
            group_text_circle = view.findViewById(R.id.group_text_circle);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time because this holder is reused for other rows as the list
                    // scrolls.
                    int position = getAdapterPosition();
                    GroupModel groupModel = groupModelList.get(position);
                    Intent intent = new Intent(context, GroupInfo.class);
                    Bundle mBundle = new Bundle();
                    // Extras are marshalled with the intent, so GroupInfo works on its own copy
                    // and edits there do not reach this list.
                    mBundle.putSerializable("group", groupModel);
                    intent.putExtras(mBundle);

                    // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context is expected to be
                    // an Activity.
                    context.startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows a list of users, each with a name, an avatar and an add button, and hands the tapped user
 * to an AddUserInterface callback. The list is held by reference, so when the caller calls
 * removeItem after an add, the user leaves both this adapter and the caller's own list, and the
 * rows rebind.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Interfaces.AddUserInterface;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddUserConferenceAdapter extends RecyclerView.Adapter<AddUserConferenceAdapter.MyViewHolder> {

    private Context context;
    /**
     * Not copied: removeItem changes this same list, and getItemCount reads it on every layout.
     */
    private ArrayList<User> userArrayList;
    private AddUserInterface listener;
    public AddUserConferenceAdapter(ArrayList<User> userArrayList, Context context , AddUserInterface listener) {
        this.userArrayList = userArrayList;
        this.context = context;
        this.listener = listener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_user_to_conference_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        User user = userArrayList.get(position);

        holder.username.setText(user.getName());
        // A non-empty URL is loaded by Glide; a null or empty one gets the default drawable, so a
        // recycled row never keeps the previous user's picture.
        if (user.getImage() != null && !user.getImage().isEmpty()) {
            Glide.with(context).load(user.getImage()).into(holder.user_image);
        } else {
            holder.user_image.setImageResource(R.drawable.defult_person_image);
        }

        // Set again on every bind, capturing this row's user, so a recycled holder reports the
        // user it now shows.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onclick(user);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return (userArrayList != null) ? userArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView username;
        private CircleImageView user_image;
        private Button addBtn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.user_name);
            user_image = itemView.findViewById(R.id.user_image);
            addBtn = itemView.findViewById(R.id.addBtn);
        }
    }

    /**
     * List.remove(Object) drops the first element equal to user; if none matches, nothing is
     * removed but every row still rebinds.
     */
    public void removeItem(User user) {
        userArrayList.remove(user);
        notifyDataSetChanged();
    }
}

/*
 * Tracks conference participants. Each row shows name, avatar and a status that reads "In Call"
 * when the user's in-call flag is true and "Connecting Now" otherwise. Callers add users as they
 * join, set the flag by index with dataChangeNotify and remove by index with removeUser. All three
 * edit the shared list in place, so the indexes a caller passes must follow this list's current
 * order.
 */
package com.zenmerio.eduapp.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ConferenceUserAdapter extends RecyclerView.Adapter<ConferenceUserAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<User> userArrayList;

    public ConferenceUserAdapter(ArrayList<User> userArrayList, Context context) {
        this.userArrayList = userArrayList;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_user_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        User user = userArrayList.get(position);

        holder.username.setText(user.getName());
        if (user.getImage() != null && !user.getImage().isEmpty()) {
            Glide.with(context).load(user.getImage()).into(holder.user_image);
        } else {
            holder.user_image.setImageResource(R.drawable.defult_person_image);
        }

        // Both status strings are written on every bind, so a recycled row never keeps the old
        // text.
        if (user.getIn_call()){
            holder.status.setText("In Call");
        }else {
            holder.status.setText("Connecting Now");
        }
    }

    @Override
    public int getItemCount() {
        return (userArrayList != null) ? userArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView username, status;
        private CircleImageView user_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            status = itemView.findViewById(R.id.status);
            user_image = itemView.findViewById(R.id.user_image);
        }
    }

    public void addItem(User user) {
     // contains compares with User.equals; a user already present is ignored and no refresh is
     // sent.
     if (userArrayList.contains(user)){
         return;
     }
        userArrayList.add(user);
        notifyDataSetChanged();
    }

    /**
     * Sets the in-call flag of the user at index i, then rebinds every row; i must lie in
     * 0..size-1 or get throws.
     */
    public void dataChangeNotify(Boolean love, int i){
        userArrayList.get(i).setIn_call(love);
        notifyDataSetChanged();
    }

    public void removeUser(int index){
        userArrayList.remove(index);
        // Animated removal first, then a rebind from index onward so shifted rows pick up their
        // new positions; e.g. removing index 1 of five rebinds the rows now at 1 to 3.
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, userArrayList.size());
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row position, so it follows the slot rather than the user in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}

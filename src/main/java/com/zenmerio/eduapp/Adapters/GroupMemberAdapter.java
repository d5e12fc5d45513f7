/*
 * Lists group members by name and avatar, reusing the custom_home_list row layout. A tap compares
 * the member's id with the logged-in user's id from SharePrefManager. The user's own row starts
 * Profile_Fragment; any other row starts StudentProfile with that member's id and name as extras.
 * Both intents start from the stored context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.StudentProfile;
import com.zenmerio.eduapp.Fragments.Profile_Fragment;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads it directly, so it must not be null.
     */
    private List<User> userList;


    public GroupMemberAdapter(Context context, List<User> userList) {

        this.context = context;
        this.userList = userList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_list, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberAdapter.MyViewHolder holder, int position) {

        User user = userList.get(position);
        holder.itemTitle.setText(user.getName());

        // A null or empty image URL falls back to the default drawable, so a recycled row never
        // shows the previous member's avatar.
        if (user.getImage() != null && !user.getImage().isEmpty()) {
            Glide.with(context).load(user.getImage()).into(holder.image_view);
        } else {
            holder.image_view.setImageResource(R.drawable.defult_person_image);
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public LinearLayout call_btn;
        public CircleImageView image_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            itemTitle = itemView.findViewById(R.id.user_name);
            call_btn = itemView.findViewById(R.id.home_linear);
            image_view = itemView.findViewById(R.id.user_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up when tapped, because the holder is recycled across members.
                    int position = getAdapterPosition();
                    User user = userList.get(position);

                    // The logged-in user is read from SharePrefManager on every tap, so the check
                    // follows whoever is signed in at that moment.
                    if (user.getId() == SharePrefManager.getMinstance(context).get_user_login_data().getId()) {
                        Intent intent = new Intent(context, Profile_Fragment.class);
                        // NEW_TASK lets startActivity run when the stored context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, StudentProfile.class);
                        // The id is sent as text built by concatenation, e.g. 42 becomes "42", so
                        // the receiver must read the extra as a String.
                        intent.putExtra("id", ""+user.getId());
                        intent.putExtra("name", user.getName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }
}

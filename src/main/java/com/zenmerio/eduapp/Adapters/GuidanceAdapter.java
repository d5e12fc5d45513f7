/*
 * Binds a list of Teachers to guidance_list_items rows, each showing the name, the rating as text
 * and as stars, the qualification and a photo. The adapter keeps the caller's list by reference
 * and reads it on every bind and count, so changes to that list show once the caller notifies the
 * adapter. Tapping a row's teacher layout starts TeacherProfileActivity. The teacher's fields
 * travel to that screen as string-keyed extras.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.TeacherProfileActivity;
import com.zenmerio.eduapp.Models.Teachers;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuidanceAdapter extends RecyclerView.Adapter<GuidanceAdapter.MyViewHolder> implements Filterable {
    /**
     * Held by reference, not copied. Positions index into it directly, so it must not be null once
     * RecyclerView asks for the count.
     */
    private List<Teachers> teachersArrayList;
    /**
     * Serves both as the scope for Glide loads and as the launcher for the profile screen.
     */
    private Context context;

    /**
     * Looks up the row's views once per inflated layout, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView username, detail;
        CircleImageView image;
        RatingBar ratingBar;
        TextView ratingText;
        RelativeLayout relative_teacher_profile;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.user_name);
            ratingText = itemView.findViewById(R.id.ratingTxt);
            detail = itemView.findViewById(R.id.detail);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            image = itemView.findViewById(R.id.user_image);
            relative_teacher_profile = itemView.findViewById(R.id.relative_teacher);

        }
    }

    public GuidanceAdapter(Context context, List<Teachers> teachersArrayList) {
        this.teachersArrayList = teachersArrayList;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guidance_list_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Teachers teachers = teachersArrayList.get(position);
        holder.username.setText(teachers.getName());
        // The same rating string feeds this text and the star bar below.
        holder.ratingText.setText(teachers.getRating());
        holder.detail.setText(teachers.getQualification());
        Log.d("user_image", teachers.getImage() + "");

        // A null rating leaves the bar at zero. Otherwise the rating string, such as "4" or
        // "4.5", fills that many of the bar's stars.
        if (teachers.getRating() == null) {
            holder.ratingBar.setRating(0);
        } else {
            // A rating string that does not parse as a number throws NumberFormatException here,
            // and the bind fails.
            holder.ratingBar.setRating(Float.valueOf(teachers.getRating()));
        }
        // Null and empty image strings both fall back to the bundled placeholder. Setting it
        // explicitly also replaces a photo left by the row's previous teacher.
        if (teachers.getImage() == null || teachers.getImage().isEmpty()) {
            holder.image.setImageResource(R.drawable.defult_person_image);
        } else {
            Glide.with(context).load(teachers.getImage())
                    .into(holder.image);
        }
        // An empty or missing qualification hides the detail line; a reused row shows it again.
        if (teachers.getQualification() == null || teachers.getQualification().equals("")) {
            holder.detail.setVisibility(View.GONE);
        } else {
            holder.detail.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener, and the new one captures this teacher, so a tap opens
        // the teacher most recently bound to the row even after the holder is recycled.
        holder.relative_teacher_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(context, TeacherProfileActivity.class);
                // Concatenating with an empty string makes the id travel as a String extra.
                profileIntent.putExtra("teacher_id", ""+teachers.getId());
                profileIntent.putExtra("teacher_name", teachers.getName());
                profileIntent.putExtra("teacher_address", teachers.getAddress());
                profileIntent.putExtra("teacher_language", teachers.getTeaching_language());
                profileIntent.putExtra("years_of_experience", teachers.getYears_of_experience());
                profileIntent.putExtra("teacher_rating", teachers.getRating());
                profileIntent.putExtra("qualification", teachers.getQualification());
                profileIntent.putExtra("teacher_details", teachers.getDescription());
                profileIntent.putExtra("teacher_image", teachers.getImage());
                profileIntent.putExtra("teacher_section_id", teachers.getSection_id());
                context.startActivity(profileIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so items the caller adds appear after it calls a notify
        // method.
        return teachersArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}

/*
 * Lists students, each with name, avatar and call button. Tapping call passes that row's Students
 * object to a StudentRowListener, which decides what the call does. The adapter only reads its
 * list and never adds or removes rows itself.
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
import com.zenmerio.eduapp.Interfaces.StudentRowListener;
import com.zenmerio.eduapp.Models.Students;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.MyViewHolder> {

    private ArrayList<Students> studentsArrayList;
    private Context context;
    private StudentRowListener listener;
    public CallAdapter(ArrayList<Students> studentsArrayList , Context context , StudentRowListener listener) {
        this.studentsArrayList = studentsArrayList;
        this.context = context;
        this.listener = listener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_fragment_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Students students = studentsArrayList.get(position);

        holder.username.setText(students.getName());
        // A URL that is null or exactly "" uses the default person drawable; anything else goes
        // through Glide into the circular view, replacing any image left from a previous bind.
        if (students.getImage() != null && !students.getImage().equals("")) {
            Glide.with(context).load(students.getImage()).into(holder.user_image);
        } else {
            holder.user_image.setImageResource(R.drawable.defult_person_image);
        }

        // Attached on each bind so the click refers to the student bound at this position, not one
        // shown before the holder was recycled.
        holder.callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickItem(students);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return (studentsArrayList != null) ? studentsArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView username;
        private CircleImageView user_image;
        /**
         * Looked up by callBtn in call_fragment_items; onBindViewHolder sets its listener on every
         * bind, so the layout must contain that id.
         */
        private Button callBtn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.user_name);
            user_image = itemView.findViewById(R.id.user_image);
            callBtn = itemView.findViewById(R.id.callBtn);
        }
    }
}

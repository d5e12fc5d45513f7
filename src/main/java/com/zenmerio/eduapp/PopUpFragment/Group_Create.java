/*
 * Dialog that turns a list of users passed in its arguments into a new group. Save disables the
 * form and shows the spinner, then rejects an empty name. Otherwise it posts the name and members,
 * with the signed-in user added, through the shared Retrofit client. On success it opens
 * MainActivity with a create_group_success flag and closes. On a failed or refused request it
 * re-enables the form for another try.
 */
package com.zenmerio.eduapp.PopUpFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.Models.GroupModel;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Group_Create extends DialogFragment{

     private EditText group_nameEditText;
     private TextView cancleText;
     private TextView saveTextView;

     private RecyclerView recyclerView;
     private ProgressBar progressBar;

     /**
      * Replaced in onCreateView by the userlist argument; the empty list created just before is
      * discarded.
      */
     private ArrayList<User> userArrayList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_group__create,container,false);

        userArrayList=new ArrayList<>();
        // The arguments must hold a serializable ArrayList under userlist; with no arguments set
        // this throws a NullPointerException, and a missing key leaves the list null.
        userArrayList= (ArrayList<User>) this.getArguments().getSerializable("userlist");


         progressBar=view.findViewById(R.id.progressBar);
         // The spinner starts hidden and is shown only while a request is in flight.
         progressBar.setVisibility(View.GONE);


        recyclerView=view.findViewById(R.id.recyclerView);
        group_nameEditText=view.findViewById(R.id.group_name_EditText);
        cancleText=view.findViewById(R.id.cancleTextView);
        saveTextView=view.findViewById(R.id.saveTextView);


        Toast.makeText(getContext(), "size is "+userArrayList.size(), Toast.LENGTH_SHORT).show();

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three controls are disabled before the name check so a second tap cannot
                // start a second request; every path that keeps the dialog open turns them back
                // on.
                progressBar.setVisibility(View.VISIBLE);
                group_nameEditText.setEnabled(false);
                cancleText.setEnabled(false);
                saveTextView.setEnabled(false);

                String group_name=group_nameEditText.getText().toString();
                // Only a truly empty name is rejected; a name made of spaces passes and is sent.
                if(group_name.isEmpty()){
                    progressBar.setVisibility(View.GONE);
                    group_nameEditText.setEnabled(true);
                    cancleText.setEnabled(true);
                    saveTextView.setEnabled(true);
                    Toast.makeText(getContext(), "Please enter a group name", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    retrofitCreateGroup(group_name);
                }


            }
        });



        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending any request.
                Group_Create.this.dismiss();
            }
        });



        return view;



    }

    /**
     * The signed-in user, with id and type taken from preferences, is appended to a copy of the
     * member list before the request is sent, so trying again sends the user once.
     */
    private  void  retrofitCreateGroup(String group_name){
        // Each call re-reads the preferences; with no stored login the id is 0 and the type an
        // empty string.
        int id = SharePrefManager.getMinstance(getContext()).get_user_login_data().getId();
        String user_type = SharePrefManager.getMinstance(getContext()).get_user_login_data().getUser_type();
        User user=new User(id,user_type,1);
        ArrayList<User> members = new ArrayList<>(userArrayList);
        members.add(user);

        GroupModel groupModel=new GroupModel();
        groupModel.setName(group_name);
        groupModel.setMembers(members);



        Call<Responces> call=RetrofitClient.mInstance().getapi().groupcreate(groupModel);

        call.enqueue(new Callback<Responces>() {
            @Override
            public void onResponse(Call<Responces> call, Response<Responces> response) {

                Log.d("eerorsad",response.toString());
                // A refusal has no body(): the dialog stays open to try again.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    group_nameEditText.setEnabled(true);
                    cancleText.setEnabled(true);
                    saveTextView.setEnabled(true);
                    Toast.makeText(progressBar.getContext(), "Could not create the group", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when a body exists; its message is logged, and success does not
                // depend on its content.
                Log.d("eerorsad",response.body().getMessage());

                // The extra create_group_success=true is passed to MainActivity, and the dialog is
                // dismissed right after the activity is started.
                Intent intent=new Intent(getContext(),MainActivity.class);
                intent.putExtra("create_group_success",true);
                startActivity(intent);
                Group_Create.this.dismiss();




            }

            @Override
            public void onFailure(Call<Responces> call, Throwable t) {
                // Network or response-conversion errors arrive here; the form is restored and the
                // exception's message is shown as-is.
                progressBar.setVisibility(View.GONE);
                group_nameEditText.setEnabled(true);
                cancleText.setEnabled(true);
                saveTextView.setEnabled(true);
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });



    }
}

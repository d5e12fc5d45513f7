/*
 * Shows one group passed in the launching Intent under the "group" key: its name, its first
 * letter, its admin and its members, all read from groupModel. The delete menu item is hidden
 * unless groupModel.getIs_admin() is true. The call item starts a conference through the Sinch
 * service from BaseActivity and opens ConfrenceCall with the members other than the logged-in
 * user. The delete item asks the server to remove the group and goes back to MainActivity.
 */
package com.zenmerio.eduapp.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Activities.GroupCall.ConfrenceCall;
import com.zenmerio.eduapp.Adapters.GroupMemberAdapter;
import com.zenmerio.eduapp.Api.RetrofitClient;
import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.MainActivity;
import com.zenmerio.eduapp.Models.GroupModel;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.R;
import com.zenmerio.eduapp.Services.BaseActivity;
import com.sinch.android.rtc.calling.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class GroupInfo extends BaseActivity {
private Toolbar toolbar;
private TextView groupNameTxt;
private  TextView groupDetailTxt;
    private CircleImageView adminImage;

    private TextView groupCircleText;
    private String admin_UserId;
    private TextView adminNameTxt;
    private String adminImageUrl;
    private String adminName;
    /**
     * Kept from onCreateOptionsMenu, where it is hidden for non-admins.
     */
    MenuItem deleteMenuItem;
    private RecyclerView memmber_recyclerview;
    private GroupMemberAdapter groupMemberAdapter;
private GroupModel groupModel;
private CircleImageView groupImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar=findViewById(R.id.group_detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        groupNameTxt=findViewById(R.id.groupName);
        groupDetailTxt=findViewById(R.id.groupDetail);
        adminNameTxt=findViewById(R.id.adminName);
        groupCircleText=findViewById(R.id.groupImage);
        adminImage=findViewById(R.id.adminImage);
        memmber_recyclerview=findViewById(R.id.group_member_recycler);
        memmber_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        // The extra must be present and a GroupModel, and the name must be non-empty, since its
        // first character becomes the circle text: "physics" shows "P".
        groupModel = (GroupModel) getIntent().getExtras().getSerializable("group");
        String text = String.valueOf(groupModel.getName().charAt(0));
        groupCircleText.setText(text.toUpperCase());
       groupNameTxt.setText(groupModel.getName());
       getAdminDetail(groupModel);
       showGroupMember();
    }

    private void showGroupMember() {
        // With no members the recycler gets no adapter and stays empty.
        if(groupModel.getMembers().size()>0){
            groupMemberAdapter=new GroupMemberAdapter(getApplicationContext(),groupModel.getMembers());
            memmber_recyclerview.setAdapter(groupMemberAdapter);
        }
    }

    /**
     * Scans every member; each one with is_admin 1 sets the name and image, so with several admins
     * the last one is displayed.
     */
    public void getAdminDetail(GroupModel groupModel) {
               if(groupModel.getMembers().size()>0){
                   List<User> users=groupModel.getMembers();
                   for (int i=0;i<users.size();i++){
                       if(users.get(i).getIs_admin()==1){
                           adminNameTxt.setText(users.get(i).getName());
                           // A null or empty image URL shows the bundled default picture instead
                           // of a Glide load.
                           if(users.get(i).getImage()!=null&&!users.get(i).getImage().isEmpty()){
                               Glide.with(getApplicationContext()).load(users.get(i).getImage()).into(adminImage);
                           }else{
                               adminImage.setImageResource(R.drawable.defult_person_image);
                           }
                           Log.d("is_Admin","I am admin and name is "+users.get(i).getName());
                       }
                       Log.d("is_Admin","I am not  admin and name is"+users.get(i).getName());
                   }
               }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_info_menu, menu);
         deleteMenuItem = menu.findItem(R.id.delete_group);
         if(!groupModel.getIs_admin()){
             deleteMenuItem.setVisible(false);
         }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }else if(id==R.id.call){
    // A user already in a call gets a toast, and returning false leaves the item unhandled.
    if (SharePrefManager.getMinstance(getApplicationContext()).isCallEngaged(getSinchServiceInterface())) {
        Toast.makeText(this, "You cannot perform this action since you are already engaged in call", Toast.LENGTH_SHORT).show();
        return false;
   } else {
    if(groupModel.getMembers().size()>0){
        // The conference name is built from the caller's own user id: id 42 gives "conference42".
        String conferenceName = "conference" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId();
        // The call is placed before the screen opens, so its id can go into the Intent.
        Call call = getSinchServiceInterface().callConfernece(conferenceName);
        Intent intent = new Intent(GroupInfo.this, ConfrenceCall.class);
        // A copy: the caller is not listed among the conference participants, while the member
        // list on this screen keeps everyone.
        ArrayList<User> users = new ArrayList<>(groupModel.getMembers());
        if (users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getId() == SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getId()) {
                    users.remove(i);
                }
            }
        }
        Bundle extras = new Bundle();
        extras.putSerializable("test", users);
        intent.putExtras(extras);
        // Concatenating with "" turns a null name or image into the text "null" rather than a null
        // extra.
        intent.putExtra("USER_NAME", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getName());
        intent.putExtra("USER_IMAGE", "" + SharePrefManager.getMinstance(getApplicationContext()).get_user_login_data().getImage());
        intent.putExtra("CALL_ID", call.getCallId());
        intent.putExtra("CALL_TYPE", "conference");
        intent.putExtra("MY_CONFERENCE", conferenceName);
        startActivity(intent);
    }else{
        Toast.makeText(this, "Please at least select a one user to call", Toast.LENGTH_SHORT).show();
    }
     return true;
    }
        }else if(id==R.id.delete_group){
            // There is no return here, so after the request is queued the item also goes to
            // super.onOptionsItemSelected.
            deletegroup();
        }
        return super.onOptionsItemSelected(item);
    }
    public void  deletegroup(){
// Any response, including an error status, opens MainActivity and finishes this screen. On failure
// a toast gives the reason and the screen stays as it is.
RetrofitClient.mInstance().getapi().deletegroup(groupModel.getId()).enqueue(new Callback<Responces>() {
    @Override
    public void onResponse(retrofit2.Call<Responces> call, Response<Responces> response) {
        Log.d("deletegroup","" + response.toString());
        Intent intent=new Intent(GroupInfo.this,MainActivity.class);
        startActivity(intent);
    finish();
    }

    @Override
    public void onFailure(retrofit2.Call<Responces> call, Throwable t) {
        Toast.makeText(GroupInfo.this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
});
    }
}

/*
 * Reads and writes the app's session state in one private SharedPreferences file. That state
 * covers the logged-in user's profile and section, a login token, the date a passage was last
 * read, the current call id and a few running-state flags. Each method opens the file afresh from
 * the stored context. Every write uses commit, which blocks until the change is saved.
 * getMinstance hands out one shared instance whose context is the first one passed.
 */
package com.zenmerio.eduapp.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenmerio.eduapp.Models.Section;
import com.zenmerio.eduapp.Models.User;
import com.zenmerio.eduapp.Services.SinchService;
import com.sinch.android.rtc.calling.Call;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharePrefManager {
    /**
     * Name of the single preferences file that every method opens.
     */
    private  static  final  String share_pref_name="Myname";
    private Context context;


    /**
     * Lazily created shared instance; the constructor is public as well, so separate instances can
     * also be made directly.
     */
    private static SharePrefManager minstance;

    public SharePrefManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see null and build separate instances; once created,
     * later calls ignore their context argument.
     */
    public static  synchronized SharePrefManager getMinstance(Context context){
        if(minstance==null){
            minstance=new SharePrefManager(context);
        }

        return minstance;
    }

    /**
     * Only the exact value "teacher" counts as not a student, so a missing login_type (empty
     * default), for example after logout, reads as a student.
     */
    public boolean isStudent(){
         SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
         String login_type=shared_pref.getString("login_type","");
         if(login_type.equals("teacher")){
             return false;
         }

         return true;
    }





    public  void save_user_data_1(String user_name, String user_email,String user_address,String user_phone,String user_password,String user_conform_password){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared_pref.edit();

        user_name=shared_pref.getString("user_name",user_name);
        user_email=shared_pref.getString("user_email",user_email);
        user_address=shared_pref.getString("user_address",user_address);
        user_phone=shared_pref.getString("user_phone",user_phone);
        user_password=shared_pref.getString("user_password",user_password);
        user_conform_password=shared_pref.getString("user_conform_password",user_conform_password);


        editor.commit();

    }

    /**
     * Stores the login profile in one batch; id goes in with putInt and must be read back with
     * getInt, and section_id and section_name are what getSection later returns.
     */
    public void save_user_login_data(int id,String login_name,String login_email,String login_address,String login_contact,String qualification,String section_id,String section_name,String login_type,String profile_image){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared_pref.edit();


        editor.putInt("id",id);
        editor.putString("login_name",login_name);
        editor.putString("login_email",login_email);
        editor.putString("login_address",login_address);
        editor.putString("login_contact",login_contact);
        editor.putString("qualification",qualification);
        editor.putString("section_id",section_id);
        editor.putString("section_name",section_name);
        editor.putString("login_type",login_type);
        editor.putString("profile_image",profile_image);


        editor.commit();

    }
    /**
     * Rebuilds a User from the stored login keys; with nothing saved the strings are empty and id
     * is 0, and the section keys are left for getSection.
     */
    public  User get_user_login_data(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        String name=shared_pref.getString("login_name","");
        int id=shared_pref.getInt("id",0);
        String email=shared_pref.getString("login_email","");
        String login_address=shared_pref.getString("login_address","");
        String login_contact=shared_pref.getString("login_contact","");
        String qualification=shared_pref.getString("qualification","");
        String login_type=shared_pref.getString("login_type","");
        String profile_image=shared_pref.getString("profile_image","");


        User user=new User();
        user.setName(name);
        user.setId(id);
        user.setEmail(email);
        user.setAddress(login_address);
        user.setContact_number(login_contact);
        user.setQualification(qualification);
        user.setUser_type(login_type);
        user.setImage(profile_image);


        return user;
    }

    /**
     * The section id is kept as a string; with none saved both fields come back as empty strings.
     */
    public Section getSection(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        String id=shared_pref.getString("section_id","");
        String section_name=shared_pref.getString("section_name","");



        Section section=new Section();
        section.setId(id);
        section.setName(section_name);

        return section;
    }

    /**
     * Stored under login_token; logout removes it along with every other key.
     */
    public  void  save_token(String login_token){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=shared_pref.edit();
        editor.putString("login_token",login_token);
        editor.commit();

    }

    public  void get_token(){

        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=shared_pref.edit();

        String login_token=shared_pref.getString("login_token","");

        editor.commit();
    }

    /**
     * The caller supplies the string, and getpassageReadStatus compares it to today formatted as
     * yyyy-MM-dd, so it must use exactly that format.
     */
    public  void savepassageReadDate(String date){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=shared_pref.edit();
        editor.putString("passage_read_date",date);
        editor.commit();

    }

    /**
     * Returns true when the passage has not been read today, with today taken in the device's
     * default time zone. If the saved value equals today's yyyy-MM-dd string the result is false;
     * an empty or earlier date gives true.
     */
    public  boolean getpassageReadStatus(){

        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
        String passage_read_date=shared_pref.getString("passage_read_date","");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateAndTime = sdf.format(new Date());

        if(currentDateAndTime.equals(passage_read_date))
        {
            return false;
        }

        return true;
    }

    /**
     * Removes every key in the file, including the call id and the running-state flags, not only
     * login data.
     */
    public void logout(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=shared_pref.edit();


        editor.clear();

        editor.commit();
    }

    public void saveCallId(String call_id){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared_pref.edit();
        editor.putString("call_id",call_id);
        editor.commit();
    }

    /**
     * This is the id isCallEngaged looks up; it is an empty string when none was saved.
     */
    public String getCallId(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        String callid=shared_pref.getString("call_id","");
        return  callid;
    }

    public void  get_image(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);

        String shave_image=shared_pref.getString("shave_image","");

    }

    public void setCallEngaged(Boolean value) {
        SharedPreferences pref = context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=pref.edit();
        edit.putBoolean("call_engaged",value);
        edit.commit();
    }

    /**
     * A call counts as engaged only when a call id is stored, the Sinch service returns a call for
     * it, and its details report no end time. The call_engaged flag written by setCallEngaged is
     * not read here.
     */
    public boolean isCallEngaged(SinchService.SinchServiceInterface sinch) {
        SharedPreferences pref = context.getSharedPreferences(share_pref_name, Context.MODE_PRIVATE);
        String callId=pref.getString("call_id","");
        Log.d("call_id",callId);
        if(callId.isEmpty() || callId==null)
            return false;


        // A null call from the service is treated as not engaged.
        Call call=sinch.getCall(callId);
        if(call==null){
           Log.d("call_id","call id is nul");
           return false;
        }

        Log.d("call_id","call id is not null and detail is \n"+call.getDetails());
        long endtime=call.getDetails().getEndedTime();

        // An end time of 0 gives true (still engaged); any positive end time gives false.
        return endtime<=0;
    }

    public  void setIsAppRunning(Boolean status){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared_pref.edit();
        editor.putBoolean("appstatus",status);
        editor.commit();

    }

    /**
     * Defaults to false when never set or after logout clears the file.
     */
    public boolean isAppRunning(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        return  shared_pref.getBoolean("appstatus",false);
    }

    public void setIsTaskRoot(Boolean status){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared_pref.edit();
        editor.putBoolean("maintask",status);
        editor.commit();
    }

    /**
     * Defaults to false when never set or after logout clears the file.
     */
    public boolean isTaskRoot(){
        SharedPreferences shared_pref=context.getSharedPreferences(share_pref_name,Context.MODE_PRIVATE);
        return  shared_pref.getBoolean("maintask",false);
    }



}

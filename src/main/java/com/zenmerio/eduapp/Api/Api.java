/*
 * Declares every HTTP endpoint the app calls, as one Retrofit interface that both the app's own
 * client and SinchRetrofitClient turn into proxies. Paths starting with "api/" and paths starting
 * with "v1/" are relative, so each one resolves against the base URL of the Retrofit instance that
 * created the proxy. The "v1/" conference and call methods return SinchResponse and are used
 * through SinchRetrofitClient. All other methods return the shared Responces wrapper, and callers
 * read the part they need from it. Each method returns an unstarted Call, which the caller runs
 * with enqueue or execute.
 */
package com.zenmerio.eduapp.Api;

import com.zenmerio.eduapp.Models.GroupModel;
import com.zenmerio.eduapp.Models.Responces;
import com.zenmerio.eduapp.Models.SinchResponse;
import com.zenmerio.eduapp.Models.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {
    /**
     * Form-encoded, so each argument goes as one name=value pair in the request body. Every value
     * is text, including the image.
     */
    @FormUrlEncoded
    @POST("api/student/register")
    Call<Responces> user_registration(@Field("name") String name,
                                      @Field("email") String email,
                                      @Field("address") String address,
                                      @Field("contact_number") String contact_number,
                                      @Field("password") String password,
                                      @Field("description") String description,
                                      @Field("image") String image,
                                      @Field("qualification") String qualification);
    @FormUrlEncoded
    @POST("api/update_profile")
    Call<Responces> user_image(@Field("image") String image);

    @FormUrlEncoded
    @POST("api/login")
    Call<Responces> userlogin(@Field("email") String email, @Field("password") String password);

    @GET("api/getAllTeacher")
    Call<Responces> getTeacher();

    /**
     * The logged-in user's id and type go as query parameters. Callers use the returned student
     * list both for the call list and for the picker that adds people to a conference.
     */
    @GET("api/getStudentsBySection")
    Call<Responces> get_studentby_sectionid(@Query("user_id") int id, @Query("user_type") String user_type);

    @GET("api/why-with-us")
    Call<Responces> getWhyWithUs();

    @GET("api/getAllTeams")
    Call<Responces> getteams();

    @GET("api/getAllBranches")
    Call<Responces> getbranches();

    @GET("api/getAllPassageByUserId")
    Call<Responces> getAllPassageByUserId(@Query("user_id") int user_id, @Query("user_type") String user_type);

    @GET("api/userVerification")
    Call<Responces> authenticateUser(@Query("user_id") int user_id, @Query("user_type") String user_type);

    /**
     * The date is sent as given. No format is checked or applied here.
     */
    @GET("api/getPassageByUserIdAndDate")
    Call<Responces> getPassage(@Query("user_id") int user_id, @Query("date") String date, @Query("user_type") String user_type);

    @GET("api/teacher/getByUserId")
    Call<Responces> getTeacherByUserId(@Query("user_id") int user_id, @Query("user_type") String user_type);

    @FormUrlEncoded
    @POST("api/updateUserLastLogin")
    Call<Responces> updateUserLastLogin(@Field("user_id") int user_id, @Field("user_type") String user_type);

    /**
     * The caller and receivers fields hold objects, not strings. Retrofit turns each value into
     * text, and for the List it adds one "receivers" pair per element.
     */
    @FormUrlEncoded
    @POST("api/callhistory/store")
    Call<Responces> callHistorySend(@Field("user_type") String user_type, @Field("caller") User caller, @Field("receivers") List<User> receivers);

    @GET("api/group/index")
    Call<Responces> getGroup(@Query("user_id") int user_id, @Query("user_type") String user_type);

    /**
     * The GroupModel is written into the request body by the converter of the Retrofit instance
     * that built the proxy.
     */
    @POST("api/group/create")
    Call<Responces> groupcreate(@Body GroupModel groupModel);
    /**
     * The id fills the {id} segment of the path. Nothing is sent in a body.
     */
    @POST("api/group/delete/{id}")
    Call<Responces> deletegroup(@Path("id") int id);

    /**
     * Both conference-participant calls below fill the conference id and the user into the path
     * segments. The DELETE removes that participant, and the PATCH changes its state.
     */
    @GET("v1/conferences/id/{myconference}")
    Call<SinchResponse> getConferenceResult(@Path("myconference") String myconference);
    @DELETE("v1/conferences/id/{myconference}/{user}")
    Call<SinchResponse> kickParticipant(@Path("myconference") String myconference,@Path("user") String user);
    @PATCH("v1/conferences/id/{myconference}/{user}")
    Call<SinchResponse> muteParticipant(@Path("myconference") String myconference,@Path("user") String user);
    @GET("v1/calls/id/{callId}")
    Call<SinchResponse> getCallResponse(@Path("callId") String callId);
    /**
     * Applies to the whole conference and not to a single participant, unlike kickParticipant.
     */
    @DELETE("v1/conferences/id/{conferenceId}")
    Call<SinchResponse> kickAllParticipant(@Path("conferenceId") String conferenceId);
}

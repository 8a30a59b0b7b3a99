/*
 * Declares the backend's GET endpoints for Retrofit. Each method fixes the task in its relative
 * path, and Retrofit appends the annotated parameters as extra query values.
 */
package com.raldarix.suave.API;

import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.classes.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DailyQuotesAPI {

    @GET("service.php?task=getQuotes")
    Call<FeedsResponse> getFeedsData(@Query("userId") int userId,
                                     @Query("pageno") int pageno);

    @GET("service.php?task=myLikedQuotes")
    Call<FeedsResponse> getFavouriteData(@Query("userId") int userId,
                                     @Query("pageno") int pageno);

    /**
     * Uses the same task as getFeedsData and differs only in the query sent, e.g.
     * service.php?task=getQuotes&searchText=hope&searchFlag=<flag>&pageno=1 versus
     * ...&userId=7&pageno=1 for the feed.
     */
    @GET("service.php?task=getQuotes")
    Call<FeedsResponse> getSearchData(@Query("searchText") String searchText,
                                      @Query("searchFlag") String searchFlag,
                                      @Query("pageno") int pageno);

    @GET("service.php?task=userLogin")
    Call<LoginResponse>loggedIn(@Query("userName") String userName,
                                                @Query("emailAddress") String emailAddress, @Query("type") int type);


}

/*
 * Builds one Retrofit client for the quotes backend when the class loads, and hands out thin
 * wrappers over its endpoint interface. The server root comes from the "suave.server" system
 * property, or a built-in host when that is unset, with "/backend/" appended. The private
 * constructor calls createAdapter to set up logging, timeouts and lenient JSON parsing, then binds
 * DailyQuotesAPI. Each public method returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package com.raldarix.suave.API;

import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.classes.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIHelper {
    /**
     * Must stay declared above instance, because static fields initialize in text order. The
     * constructor run by instance reads BASE_URL, which would still be null if it were declared
     * later. The trailing slash lets relative paths such as "service.php?task=getQuotes" resolve
     * under /backend/.
     */
    private final static String BASE_URL = System.getProperty("suave.server", "https://quotes-api.example") + "/backend/";
    private static APIHelper instance = new APIHelper();

    private DailyQuotesAPI dailyQuotesService;

    private static OkHttpClient httpClient = new OkHttpClient();

    public static APIHelper getInstance() {
        return instance;
    }

    private Retrofit.Builder createAdapter() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Each setLevel replaces the previous level, so only BODY applies, and headers and bodies
        // are logged for every request.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
                .setLevel(HttpLoggingInterceptor.Level.HEADERS)
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(80, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson));
    }

    private APIHelper() {
        final Retrofit.Builder adapter = createAdapter();

        this.dailyQuotesService = adapter
                .build()
                .create(DailyQuotesAPI.class);
    }

    public Call<FeedsResponse> getFeedsData(int userId, int pageno) {
        return dailyQuotesService.getFeedsData(userId, pageno);
    }

    public Call<FeedsResponse> getSearchData(String searchText, String searchFlag, int pageno) {
        return dailyQuotesService.getSearchData(searchText, searchFlag, pageno);
    }

    public Call<FeedsResponse> getFavouriteData(int userId, int pageno){
        return dailyQuotesService.getFavouriteData(userId, pageno);
    }
	
	public Call<LoginResponse> loggedIn(String userName, String emailAddress, int userType ){
        return dailyQuotesService.loggedIn( userName, emailAddress, userType);
    }

}

/*
 * Checks two text fields and sends them to the API as one sign-in call. On a positive answer it
 * writes the user's id, name, email, an empty image path, the sign-in type and the logged-in flag
 * into User storage, and it also sets the static User.isLogin. A loading dialog covers the request
 * and is cancelled in both callbacks. fromLogOut is read once in onCreate and decides where the
 * screen goes after a successful sign-in.
 */
package com.raldarix.suave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.classes.LoginResponse;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen. It takes the name and email a sign-in service would hand over, signs in through
 * the quotes service and stores the user. Opened after sign-out (extra "loginLogOut") it goes on
 * to MainActivity; opened from a login prompt it returns to the screen that opened it.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    Context context;
    EditText etUserName, etEmailAddress;
    Button btnLogin;
    private boolean fromLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // The default is false, so any launch without the extra counts as a login prompt and
        // simply finishes back to its caller.
        fromLogOut = getIntent().getBooleanExtra(User.FROM_LOG_IN_OUT, false);

        etUserName = (EditText) findViewById(R.id.etUserName);
        etEmailAddress = (EditText) findViewById(R.id.etEmailAddress);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                String userName = etUserName.getText().toString().trim();
                String emailAddress = etEmailAddress.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty. The
                // name is checked before the email, so a tap shows at most one toast.
                if (userName.length() == 0) {
                    HelperMethods.showToast(context, "Please enter your name");
                } else if (emailAddress.length() == 0) {
                    HelperMethods.showToast(context, "Please enter your email address");
                } else {
                    // The type sent is the fixed default constant, and the same value is stored
                    // later under LOG_IN_TYPE.
                    logIn(userName, emailAddress, User.LOG_IN_TYPE_FACEBOOK_DEFAULT);
                }
                break;
        }
    }

    /**
     * Returns at once: enqueue runs the request in the background, and Retrofit later calls
     * onResponse or onFailure on the main thread.
     */
    private void logIn(final String userName, final String emailAddress, final int type) {
        LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
        APIHelper.getInstance().loggedIn(userName, emailAddress, type).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoadingDialog.cancelLoadingDialog();
                // Retrofit gives a null body for a non-2xx answer, which is why the body is
                // checked for null before isStatus is read.
                LoginResponse loginResponse = response.body();
                // All three must hold: HTTP success, a parsed body, and status true inside it.
                // Otherwise the user stays on this screen and sees a toast.
                if (response.isSuccessful() && loginResponse != null && loginResponse.isStatus()) {
                    User.setInt(User.ID, loginResponse.getUserId(), context);
                    User.setString(User.NAME, userName, context);
                    User.setString(User.EMAIL, emailAddress, context);
                    // This sign-in hands over no picture.
                    User.setString(User.IMAGE_PATH, "", context);
                    User.setInt(User.LOG_IN_TYPE, type, context);
                    User.setBooleean(User.IS_USER_LOGIN, true, context);
                    // RaldaRixApp loads this static flag from storage only when the process
                    // starts, so it is set here as well to make the new state visible right away.
                    User.isLogin = true;
                    if (fromLogOut) {
                        Intent intent = new Intent(context, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every screen left from before
                        // sign-out, which leaves MainActivity as the only screen in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    // This runs on both paths; without the sign-out extra, finishing is what takes
                    // the user back to the screen that asked for sign-in.
                    finish();
                } else {
                    HelperMethods.showToast(context, "Login failed, please try again");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The dialog is cancelled here as well, otherwise a network error would leave it
                // on screen.
                LoadingDialog.cancelLoadingDialog();
                HelperMethods.showToast(context, "Login failed, please check your internet connection");
            }
        });
    }
}

/*
 * Shows a sign-in screen and logs the user in either with email and password or with a Facebook or
 * Google token, then stores the session the server returns. onCreate prepares the Google client,
 * the Facebook callback and an optional captcha, and onCreateView wires the buttons and the
 * password-reset and sign-up links. Email sign-in runs performLogin, which checks the fields, and
 * then login, whose background request returns a JSON result code that decides between saving the
 * session and showing an error dialog. Social sign-in comes back through the Facebook callback or
 * onActivityResult to loginWithToken, which can go through newUserNameDialog and retry when the
 * server rejects the user name. On success each path saves the session in the local database and
 * in UserProperties.FX_SESSION, then tells MainActivity to switch to section 0.
 */
package com.zenrilix.forex.fragments.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.LoginRecaptcha;
import com.zenrilix.forex.utils.Recaptha;
import com.zenrilix.forex.utils.Utils;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

  /**
   * Built in onCreate and used to start the Google sign-in intent; loginWithToken also signs it
   * out after a server error.
   */
  GoogleSignInClient mGoogleSignInClient;
  /**
   * Receives Facebook login results; onActivityResult passes activity results to it before
   * handling them itself.
   */
  CallbackManager callbackManager;

  //* Views
  private View root;
  private ConstraintLayout socialLoginLayout;
  private LinearLayout orLayout;
  private TextInputLayout tilEmail;
  private TextInputLayout tilPassword;
  private TextInputEditText etEmail;
  private TextInputEditText etPassword;
  private TextView forgotPassword;
  private TextView register;

  //* Database handler
  private DatabaseHandler databaseHandler;
  private Recaptha recaptha;

  //* Sign In button
  private Button loginButton;
  private ProgressBar progressBar;
  /**
   * Set to true by login when the server answers code 99 and reset on a successful login; while
   * true, the sign-in button asks for the captcha first if one exists.
   */
  private Boolean maxLoginAttempts = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Configure sign-in to request the user's ID token and email address.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build();

    // Uses the hosting activity, so it must run after the fragment is attached, which holds in
    // onCreate.
    mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

    callbackManager = CallbackManager.Factory.create();

    LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
              @Override
              public void onSuccess(LoginResult loginResult) {
                // Facebook logins go to the server as type 1 with no user name; a later name clash
                // leads to newUserNameDialog, which retries with the same token and type.
                loginWithToken(loginResult.getAccessToken().getToken(),1,null);
              }

              @Override
              public void onCancel() {
                // Hides the spinner that the Facebook button showed, so a cancelled login does not
                // leave it spinning.
                progressBar.setVisibility(View.INVISIBLE);
              }

              @Override
              public void onError(FacebookException exception) {
                progressBar.setVisibility(View.INVISIBLE);
                loginIssueDialog("");

              }
            });
    // Makes the Facebook SDK log in through a web dialog rather than the installed Facebook app.
    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);

    //* Create captha object if enabled in config
    if (ZenrilixApplication.getInstance().CAPTCHA_ENABLE) {
      // When the captcha is disabled, recaptha stays null, and the sign-in button then skips
      // verification even after a max-attempts answer.
      recaptha = new LoginRecaptcha(getActivity());
    }
    else {
      recaptha = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //* Instantiating data base handler object
    databaseHandler = DatabaseHandler.getInstance();

    //* inflate this layout
    root = inflater.inflate(R.layout.fragment_login, container, false);

    socialLoginLayout = root.findViewById(R.id.socialLoginLayout);
    orLayout = root.findViewById(R.id.orLayout);

    //* Hide view that needed for social login
    if (!ZenrilixApplication.getInstance().isSocialLoginActivated()) {
      // Both the social buttons and the "or" divider are hidden together, so no divider is left
      // without buttons.
      socialLoginLayout.setVisibility(View.GONE);
      orLayout.setVisibility(View.GONE);
    }

    //* Define All views use for login
    tilEmail = root.findViewById(R.id.tilEmail);
    tilPassword = root.findViewById(R.id.tilPassword);
    etEmail = root.findViewById(R.id.etEmail);
    etPassword = root.findViewById(R.id.etPassword);

    if (etEmail != null) {
      // Prefills the email field; the user can still edit it before signing in.
      etEmail.setText(Utils.getPrimaryEmailAccount(getActivity()));
    }

    MaterialButton btnFacebook = root.findViewById(R.id.btnFacebook);
    btnFacebook.setOnClickListener(v -> {
      //* Show loading spinner
      progressBar.bringToFront();
      progressBar.setVisibility(View.VISIBLE);

      // Passing this fragment sends the result back to this fragment's onActivityResult, which
      // hands it to callbackManager.
      LoginManager.getInstance().logInWithReadPermissions(
              this,
              Arrays.asList("public_profile", "email"));
    });

    //* Google Sign in Activity
    MaterialButton btnGoogle = root.findViewById(R.id.btnGoogle);
    btnGoogle.setOnClickListener(v -> {
      //* Show loading spinner
      progressBar.bringToFront();
      progressBar.setVisibility(View.VISIBLE);

      Intent signInIntent = mGoogleSignInClient.getSignInIntent();
      // Request code 1 is the value onActivityResult checks to recognise the Google result.
      startActivityForResult(signInIntent, 1);
    });

    forgotPassword = root.findViewById(R.id.tvForgot);//* Forgot password button
    register = root.findViewById(R.id.tvSignUp);//* Sign up button

    Button btnSignIn = root.findViewById(R.id.btnSignIn);
    btnSignIn.setOnClickListener(v -> {
      // The condition comes down to "the server reported too many attempts and a captcha object
      // exists"; otherwise sign-in goes straight to performLogin.
      if (maxLoginAttempts && (!maxLoginAttempts || recaptha != null)) {
        // Verification runs on a worker thread, and its callback posts performLogin back to the UI
        // thread because performLogin reads and changes views.
        new Thread(() -> recaptha.verifyRecaptcha(() -> requireActivity()
            .runOnUiThread(LoginFragment.this::performLogin)))
                .start();
      } else {
        performLogin();
      }
    });

    //* when hit on button "Reset Password"
    forgotPassword.setOnClickListener(arg0 -> {
      LayoutInflater li = LayoutInflater.from(getActivity());
      View promptsView = li.inflate(R.layout.popup_forgot_password, null);

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
              requireActivity());

      alertDialogBuilder.setView(promptsView);

      final EditText email = promptsView
              .findViewById(R.id.email);

      //* Set dialog message
      alertDialogBuilder
              .setCancelable(false)
              .setPositiveButton(getString(R.string.ok),
                      (dialog, id) -> {
                        //* Reset password
                    String message = HttpJSONParser.resetPassword(email.getText().toString());

                    // The server's reply text is shown in a second dialog, and the entry dialog is
                    // then cancelled.
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(getString(R.string.information));
                    builder.setMessage(message);

                    builder.setPositiveButton(getString(R.string.ok), null);

                    builder.show();
                    dialog.cancel();
                  })
          .setNegativeButton(getString(R.string.cancel),
                  (dialog, id) -> dialog.cancel());

      AlertDialog alertDialog = alertDialogBuilder.create();

      if (alertDialog.getWindow() != null) {
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      }
      alertDialog.show();
    });

    //* when hit on button "Sign up"
    register.setOnClickListener(arg0 -> {
      // Refreshes the drawer list and moves the main activity to section 13, leaving this screen.
      MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
      MainActivity.getmInstance().onSectionAttached(13);
      MainActivity.getmInstance().startFragment(true);
    });

    // Refers to the same view as btnSignIn; login disables it while a request runs so that a
    // second tap cannot start another one.
    loginButton = root.findViewById(R.id.btnSignIn);//* Sign in button

    progressBar = root.findViewById(R.id.progressBarSpinner);
    // The spinner starts hidden. The click handlers above use progressBar, which is set here only;
    // they work because they run only after onCreateView has returned.
    progressBar.setVisibility(View.INVISIBLE);//* hide progressbar
    return root;
  }

  private String getText(TextInputEditText textInputEditText) {
    if (textInputEditText == null || textInputEditText.getText() == null) return "";
    return textInputEditText.getText().toString().trim();
  }

  /**
   * Clears both field errors before each new check so that old messages do not stay after they are
   * corrected.
   */
  private void clearErrors() {
    if (tilEmail != null) tilEmail.setError(null);
    if (tilPassword != null) tilPassword.setError(null);
  }

  /**
   * Disables the forgot-password and sign-up links for the length of the attempt; they are enabled
   * again here on invalid input, or later by login's onPostExecute.
   */
  private void performLogin() {
    //* disable clicks
    forgotPassword.setEnabled(false);
    register.setEnabled(false);

    clearErrors();

    String emailValue = getText(etEmail);
    String passwordValue = getText(etPassword);
    boolean valid = true;

    // Both fields are checked before returning, so an empty email and an empty password each get
    // their own "required" error in the same pass.
    if (TextUtils.isEmpty(emailValue)) {
      valid = false;
      if (tilEmail != null) tilEmail.setError(getString(R.string.field_required));
    }

    if (TextUtils.isEmpty(passwordValue)) {
      valid = false;
      if (tilPassword != null) tilPassword.setError(getString(R.string.field_required));
    }

    if (valid) {
      login(emailValue, passwordValue);
    }
    else {
      //* enable clicks
      forgotPassword.setEnabled(true);
      register.setEnabled(true);
    }
  }

  //* function to login to zenrilix
  public void login(final String userName, final String password) {

    // Shows the spinner and disables the sign-in button before the request; the background step
    // sends the credentials, and onPostExecute reads the JSON reply on the UI thread.
    new AsyncTask<Void, Void, HttpStatus>() {
      // Filled in place by HttpHelpUtil.userLogin in the background, then passed to onPostExecute.
      HttpStatus httpStatus = new HttpStatus();

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
      }

      @Override
      protected HttpStatus doInBackground(Void... arg0) {
        /**
         * Connection Handler
         * Try to connect to zenrilix login page
         */
        HttpHelpUtil.userLogin(httpStatus, userName, password);
        return httpStatus;
      }

      @Override
      protected void onPostExecute(HttpStatus httpStatus) {
        super.onPostExecute(httpStatus);

        try {
          // Parsing happens before the isOk check, so a body that is not JSON, or lacks a
          // "content" object, goes straight to the catch, which shows the generic login issue.
          JSONObject json = new JSONObject(httpStatus.getResponse());//* Get json from http call
          JSONObject json1 = new JSONObject(json.get("content").toString());//* Get response content
          // Only code 17 in the "content" object, on an OK status with a non-empty body, counts as
          // success; every other code goes to the error switch below.
          if (httpStatus.isOk() && !TextUtils.isEmpty(httpStatus.getResponse()) && (int) json1.get("code") == 17) {
            // A successful login clears the max-attempts flag, so the next sign-in skips the
            // captcha.
            maxLoginAttempts = false;

            /**
             * when the login success get the session from the json response
             */
            String sessionMessage = json1.get("session").toString();
            /**
             * save session into local db
             */
            databaseHandler.updateConfig(new ConfigObject("fxSession", sessionMessage));

            /**
             * keep the session in memory
             */
            UserProperties.FX_SESSION = sessionMessage;

            //* Updating side menu and changing fragment
            MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
            MainActivity.getmInstance().onSectionAttached(0);
            MainActivity.getmInstance().startFragment(true);
          }
          else {
            //* Set error message
            String source;
            // Maps the server code to a message: 13 asks to fill all fields, 21 means the account
            // is not activated, 18 means a wrong email or password, and any other code gets the
            // generic login-issue text. Only 99 also sets the flag that turns on the captcha for
            // the next try.
            switch ((int) json1.get("code")) {
              case 13:
                source = getString(R.string.please_fill_all_fields);
                break;
              case 21:
                source = getString(R.string.account_not_activated);
                break;
              case 99:
                source = getString(R.string.max_login_attempts);
                maxLoginAttempts = true;
                break;

              case 18:
                source = getString(R.string.wrong_email_password);
                break;

              default:
                source = getString(R.string.login_issue);
                break;
            }
            loginIssueDialog(source);
            //* enable clicks
            forgotPassword.setEnabled(true);
            register.setEnabled(true);
          }
        }
        catch (Exception e) {
          // The dialog needs an attached fragment, but the links below are enabled again even when
          // it is detached.
          if (isAdded()) loginIssueDialog("");
          //* enable clicks
          forgotPassword.setEnabled(true);
          register.setEnabled(true);
        }
        // Runs after success, server errors and parse errors alike, so the spinner is always
        // hidden and the button enabled again.
        progressBar.setVisibility(View.INVISIBLE);//* Hide progressbar
        loginButton.setEnabled(true);
      }
    }.execute();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // callbackManager.onActivityResult returns true when the result belongs to Facebook, and the
    // method then stops there.
    if (callbackManager != null) {
      // Pass the activity result to the login manager which will handle the callbacks
      // if this is from the facebook callback it will return true
      if (callbackManager.onActivityResult(requestCode, resultCode, data)) return;
    }

    super.onActivityResult(requestCode, resultCode, data);

    // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
    if (requestCode == 1) {
      // The Task returned from this call is always completed, no need to attach
      // a listener.
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        // Google Sign In was successful, send the id token to loginWithToken()
        GoogleSignInAccount result = task.getResult(ApiException.class);

        // Google logins send the ID token as type 3, which is the type that newUserNameDialog
        // passes back on a retry.
        loginWithToken(result.getIdToken(), 3,null);

      }
      catch (ApiException e) {

        // Only status 12500 shows a dialog. Every status except 12502 hides the spinner, so with
        // 12502 the spinner stays visible.
        if (e.getStatusCode() == 12500) {
          loginIssueDialog("Google sign in failed");
        }

        if (e.getStatusCode() != 12502) {
          progressBar.setVisibility(View.INVISIBLE);
        }

        // Google Sign In failed
        Log.w(Utils.TAG, "GoogleSignInResult:failed code=" + e.getStatusCode());
      }
    }
    else {
      // Reached only for request codes other than 1, which include Facebook results that
      // callbackManager did not claim above.
      callbackManager.onActivityResult(requestCode, resultCode, data);

      // A cancelled result on the Facebook login request code removes the spinner; the null check
      // covers a result that arrives before the view is created.
      if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() && resultCode == Activity.RESULT_CANCELED) {
        //Canceled by the user
        if (progressBar != null)
          progressBar.setVisibility(View.GONE);
      }
    }
  }

  public void loginWithToken(final String token,int loginType,String newUserName) {

    // The request runs off the UI thread; the spinner shown by the sign-in button stays meanwhile.
    new AsyncTask<Void, Void, JSONObject>() {
      @Override
      protected JSONObject doInBackground(Void... params) {
        return HttpJSONParser.registerSocial(token, loginType, newUserName);
      }

      @Override
      protected void onPostExecute(JSONObject json) {
        // The user may have left the screen while the request ran.
        if (!isAdded()) return;
        try {
          // A null reply, or one without an "error" key, gets the generic toast; the "error" value
          // must be a boolean or the cast throws and the catch below handles it.
          if (json != null && json.has("error")) {
            if ((boolean) json.get("error")) {
              JSONObject json1 = new JSONObject(json.get("content").toString());//* Get response content

              switch ((int) json1.get("code")) {
                case 30: //* username exists, ask for a new user name and retry
                  // The spinner is hidden after the switch even though the dialog is still open;
                  // pressing OK there starts a new request without showing it again.
                  newUserNameDialog(token,loginType,getString(R.string.username_exist));

                  break;
                // Code 108 uses the same retry dialog as code 30, with an invalid-username message
                // instead.
                case 108:
                  newUserNameDialog(token,loginType,getString(R.string.you_have_entered_an_invalid_username));
                  break;

                default:
                  // "message" must be present; a missing key raises an exception that the catch below
                  // reports as a login issue.
                  String message = json.get("message").equals("") ? getString(R.string.login_issue)
                          : json.get("message").toString();
                  Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                  // The Google client is signed out after any other server error, whichever
                  // provider started the login.
                  mGoogleSignInClient.signOut();
                  break;

              }
              progressBar.setVisibility(View.INVISIBLE);//* Hide progressbar
            }
            else {
              // Both "session" and "email" are read from the same "content" object and cast to
              // String; a missing key or a value that is not a string goes to the catch and the
              // generic toast.
              String sessionMessage = (String) new JSONObject(json.get("content").toString()).get("session");
              final String email = (String) new JSONObject(json.get("content").toString()).get("email");

              /**
               * save session into local db
               */
              databaseHandler.updateConfig(new ConfigObject("fxSession",
                      sessionMessage));

              UserProperties.FX_SESSION = sessionMessage;

              // Only token logins save the email here; the password login stores just the session.
              Utils.saveUserEmail(email);

              //* Updating side menu and changing fragment
              MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
              MainActivity.getmInstance().onSectionAttached(0);
              MainActivity.getmInstance().startFragment(true);
            }
          }
          else {
            progressBar.setVisibility(View.INVISIBLE);//* Hide progressbar
            Toast.makeText(getActivity(), R.string.login_issue, Toast.LENGTH_SHORT).show();
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          progressBar.setVisibility(View.INVISIBLE);//* Hide progressbar
          Toast.makeText(getActivity(), R.string.login_issue, Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Reuses the forgot-password layout, so its email field holds the new user name and its
   * dialogText view shows the reason. OK reads the name, closes the dialog and calls
   * loginWithToken again with the same token and type; Cancel only closes it.
   */
  public void newUserNameDialog(final String token, final int loginType, String dialogText) {
    EditText newUserNameET;
    LayoutInflater li = LayoutInflater.from(getActivity());
    View promptsView = li.inflate(R.layout.popup_forgot_password, null);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

    alertDialogBuilder.setView(promptsView);

    newUserNameET = promptsView
            .findViewById(R.id.email);
    TextView newUserNameTV = promptsView.findViewById(R.id.dialogText);
    newUserNameTV.setText(dialogText);

    // set dialog message
    alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog,
                                          int id) {
                        // The text is read before the dialog is cancelled; an empty name is still
                        // sent and left to the server to reject.
                        String userName = newUserNameET.getText().toString();
                        dialog.cancel();
                        loginWithToken(token, loginType, userName);
                      }
                    })
            .setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog,
                                          int id) {
                        dialog.cancel();
                      }
                    });

    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  // set error , login issue
  public void loginIssueDialog(String msg) {
    // setup the alert builder
    AlertDialog alertDialog = new AlertDialog.Builder(LoginFragment.this.getActivity()).create();
    // An empty message falls back to the generic login-issue text, which covers the Facebook
    // onError call and the parse-failure path, both of which pass "".
    if (msg.equals("")) {
      alertDialog.setMessage(getString(R.string.login_issue));
    }
    else {
      alertDialog.setMessage(msg);
    }

    // The single neutral button only closes the dialog; nothing else reacts to it.
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            });

    alertDialog.show();
  }

}

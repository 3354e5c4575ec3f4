/*
 * Shows a sign-up form with username, email and password fields plus optional Google and Facebook
 * buttons, and sends either a password registration or a social token to the server. Password
 * sign-up validates the fields and then opens a terms screen with request code 0; only when that
 * screen returns RESULT_OK does onActivityResult post the registration and show the server's
 * message. Google results return through request code 1 and Facebook results through the
 * CallbackManager, and both end in loginWithToken. loginWithToken posts the token on a background
 * task and, on success, stores the session and moves to section 0. When the server rejects the
 * username, newUserNameDialog asks for another one and calls loginWithToken again with the same
 * token.
 */
package com.zenrilix.forex.fragments.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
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
import com.zenrilix.forex.activities.termsAndPrivacy.TermsAndConditionsActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.Utils;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The views, the Facebook callback manager and the Google client are all created in onCreateView
 * and read later by click handlers and result callbacks, so they are kept as fields.
 */
public class RegisterFragment extends Fragment {

    /**
     * Checked first in onActivityResult, so a result it consumes never reaches the request-code
     * checks below it.
     */
    CallbackManager callbackManager;
    /**
     * Signed out in loginWithToken when the server rejects a social login with a code that has no
     * username prompt.
     */
    GoogleSignInClient mGoogleSignInClient;
    private View root;
    private TextInputEditText etUsername, etEmail, etPassword;
    private TextInputLayout tilUsername, tilEmail, tilPassword;
    private MaterialButton btnSignUp, btnGoogle, btnFacebook;
    private LinearLayout progressBar;
    private LinearLayout orLayout;
    private ConstraintLayout socialLoginLayout;
    private TextView tvGoToSignIn;
    /**
     * Singleton handle used only to store the fxSession config entry after a successful social
     * login.
     */
    private DatabaseHandler databaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_register, container, false);
        databaseHandler = DatabaseHandler.getInstance();

        tilUsername = root.findViewById(R.id.tilUsername);
        tilEmail = root.findViewById(R.id.tilEmail);
        tilPassword = root.findViewById(R.id.tilPassword);

        etUsername = root.findViewById(R.id.etUsername);
        etEmail = root.findViewById(R.id.etEmail);
        etPassword = root.findViewById(R.id.etPassword);

        btnGoogle = root.findViewById(R.id.btnGoogle);
        btnFacebook = root.findViewById(R.id.btnFacebook);
        btnSignUp = root.findViewById(R.id.btnSignUp);

        tvGoToSignIn = root.findViewById(R.id.tvGoToSignIn);

        progressBar = root.findViewById(R.id.progressBar);

        socialLoginLayout = root.findViewById(R.id.socialLoginLayout);
        orLayout = root.findViewById(R.id.orLayout);

        // Only the layouts are hidden here; the Google client and Facebook callback below are
        // still set up, but their buttons cannot be reached.
        if (!ZenrilixApplication.getInstance().isSocialLoginActivated()) {
            socialLoginLayout.setVisibility(View.GONE);
            orLayout.setVisibility(View.GONE);
        }

        // requestIdToken is what makes account.getIdToken() return a token in onActivityResult;
        // without it that token would be null when sent to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        callbackManager = CallbackManager.Factory.create();
        // A Facebook success sends the access token as type 1 with no username; the server may
        // answer with a code that triggers the username prompt.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        loginWithToken(loginResult.getAccessToken().getToken(), 1, null);
                    }

                    @Override
                    public void onCancel() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        progressBar.setVisibility(View.GONE);
                        // An empty message makes loginIssueDialog fall back to the login_issue
                        // string.
                        loginIssueDialog("");
                    }
                });

        tvGoToSignIn.setOnClickListener(v -> {
            MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
            MainActivity.getmInstance().onSectionAttached(0);
            MainActivity.getmInstance().startFragment(true);
        });

        // Registration is not sent here; a valid form only opens the terms screen, and the request
        // goes out once that screen reports RESULT_OK under request code 0.
        btnSignUp.setOnClickListener(v -> {
            clearErrors();
            if (!validate(getText(etUsername), getText(etEmail), getText(etPassword))) {
                return;
            }

            startActivityForResult(new Intent(getActivity(), TermsAndConditionsActivity.class), 0);
        });

        // Request code 1 is the value onActivityResult matches to read the Google account.
        btnGoogle.setOnClickListener(v -> {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 1);
        });

        // Passing the fragment routes the Facebook result to this fragment's onActivityResult,
        // which hands it to callbackManager.
        btnFacebook.setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(
                RegisterFragment.this, Arrays.asList("public_profile", "email")));

        return root;
    }

    /**
     * A null Editable counts as empty, and trimming means "  bob_1 " is validated and later sent
     * as "bob_1".
     */
    private String getText(TextInputEditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Clears errors from the previous attempt so that only the current failures are shown.
     */
    private void clearErrors() {
        tilUsername.setError(null);
        tilEmail.setError(null);
        tilPassword.setError(null);
    }

    /**
     * Checks all three fields without stopping at the first failure, so every bad field shows its
     * error at once. For example, "ab" fails the username pattern (4 to 16 letters, digits or
     * underscores), while "john_doe1" passes.
     */
    private boolean validate(String username, String email, String password) {
        boolean valid = true;
        if (TextUtils.isEmpty(username)) {
            tilUsername.setError(getString(R.string.field_required));
            valid = false;
        } else if (!username.matches("^[a-zA-Z0-9_]{4,16}$")) {
            tilUsername.setError(getString(R.string.you_have_entered_an_invalid_username));
            valid = false;
        }

        if (TextUtils.isEmpty(email)) {
            tilEmail.setError(getString(R.string.field_required));
            valid = false;
        } else if (!isValidEmail(email)) {
            tilEmail.setError(getString(R.string.invalid_email));
            valid = false;
        }

        // Spaces are checked before length, so "ab c" gets the no-spaces message rather than the
        // length one. Length must be 4 to 20 inclusive: "abc" fails and a 20-character password
        // passes. Leading and trailing spaces were already trimmed.
        if (TextUtils.isEmpty(password)) {
            tilPassword.setError(getString(R.string.field_required));
            valid = false;
        } else if (password.contains(" ")) {
            tilPassword.setError(getString(R.string.please_enter_password_without_spaces));
            valid = false;
        } else if (password.length() < 4 || password.length() > 20) {
            tilPassword.setError(getString(R.string.you_have_entered_an_invalid_password));
            valid = false;
        }

        return valid;
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && target.toString().matches("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+" +
                "(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]" +
                "{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the Facebook manager reports the result as handled, returning here keeps it from
        // being read again as a Google or terms result.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // Google ID tokens are sent as type 3, with no username on the first attempt.
                loginWithToken(account.getIdToken(), 3, null);
            } catch (ApiException e) {
                // 12500: sign in failed
                if (e.getStatusCode() == 12500) {
                    loginIssueDialog("Google sign in failed");
                }

                // 12502: sign in still in progress
                if (e.getStatusCode() != 12502) {
                    progressBar.setVisibility(View.GONE);
                }
                // Sign in was unsuccessful
                Log.w(Utils.TAG, "GoogleSignInResult:failed code=" + e.getStatusCode());
            }
        }

        // check if closing the login dialog
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() &&
                resultCode == Activity.RESULT_CANCELED) {
            if (progressBar != null) {
                // hide progressBar
                progressBar.setVisibility(View.GONE);
            }
        }

        // Terms accepted: the form values are read again from the fields, trimmed as they were for
        // validation.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            JSONObject json = HttpJSONParser.register(getText(etUsername), getText(etEmail),
                    getText(etPassword));
            if (json != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.customDialog);
                    // If the response has no "message" key, getString throws, the catch below
                    // hides the progress bar and logs, and no dialog is shown.
                    builder.setMessage(json.getString("message"));
                    builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        try {
                            // The content is parsed only when OK is pressed; code 115 moves to
                            // section 14, and any other code just closes the dialog.
                            JSONObject content = new JSONObject(json.get("content").toString());
                            if ((int) content.get("code") == 115) {
                                MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
                                MainActivity.getmInstance().onSectionAttached(14);
                                MainActivity.getmInstance().startFragment(true);
                            }
                        } catch (Exception e) {
                            Log.e(Utils.TAG, "registration error get code", e);
                        }
                    });
                    builder.show();

                } catch (Exception e) {
                    // hide progressBar
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.e(Utils.TAG, "registration error get message", e);
                }
            } else { // if json is null
                // hide progressBar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A null response gets the generic login_issue dialog.
                loginIssueDialog(getString(R.string.login_issue));
            }
        }
    }

    /**
     * Shows the progress bar and posts the token with its type (1 for Facebook, 3 for Google).
     * userName is null on the first call and holds the user's entry when called again from
     * newUserNameDialog. Every branch of onPostExecute hides the progress bar again.
     */
    public void loginWithToken(String token, int type, String userName) {

        if (progressBar != null) {
            // show progressBar
            progressBar.setVisibility(View.VISIBLE);
        }

        // The request runs off the UI thread, so the progress bar shows while it waits.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                return HttpJSONParser.registerSocial(token, type, userName);
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                try {
                    // A response without an "error" key falls into the same branch as null and
                    // only shows a login_issue toast.
                    if (json != null && json.has("error")) {
                        if (progressBar != null) {
                            // hide progressBar
                            progressBar.setVisibility(View.GONE);
                        }
                        // On error, codes 108 and 30 both open the username prompt, which reuses
                        // the same token and type and differs only in the message shown.
                        if ((boolean) json.get("error")) {
                            JSONObject content = new JSONObject(json.get("content").toString());
                            int code = (int) content.get("code");
                            if (code == 108) {
                                newUserNameDialog(token, type, getString(R.string.you_have_entered_an_invalid_username));

                            } else if (code == 30) {
                                newUserNameDialog(token, type, getString(R.string.username_exist));

                            } else {
                                // Any other error code shows the server's message, or login_issue
                                // when the message is an empty string.
                                String error = json.get("message").equals("") ?
                                        getString(R.string.login_issue) : json.get("message").toString();
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                mGoogleSignInClient.signOut();
                            }
                            // hide progressBar
                            progressBar.setVisibility(View.GONE);
                        } else { // user logged in
                            // On success, session and email are read from the nested content. The
                            // session is saved in the config table under "fxSession" and also kept
                            // in UserProperties.FX_SESSION for the running app, and the drawer
                            // then returns to section 0.
                            JSONObject content = new JSONObject(json.get("content").toString());
                            String session = (String) content.get("session");
                            String email = (String) content.get("email");
                            databaseHandler.updateConfig(new ConfigObject("fxSession", session));
                            UserProperties.FX_SESSION = session;

                            // save the user email
                            Utils.saveUserEmail(email);
                            MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
                            MainActivity.getmInstance().onSectionAttached(0);
                            MainActivity.getmInstance().startFragment(true);
                        }
                    } else { // if json is null
                        if (progressBar != null) {
                            // hide progressBar
                            progressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(),
                                R.string.login_issue, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (progressBar != null) {
                        // hide progressBar
                        progressBar.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Hides the progress bar and shows a dialog with a single OK button. An empty message is
     * replaced by login_issue, and because equals is called on it, message must not be null.
     */
    public void loginIssueDialog(String message) {
        // hide progressBar
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        if (message.equals("")) {
            message = getString(R.string.login_issue);
        }

        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Reuses the popup_forgot_password layout: its email field takes the new username and
     * dialogText shows why one is needed. The dialog cannot be dismissed by back or an outside
     * tap. OK sends the same token again with the entered name, and Cancel just closes it, leaving
     * the user not logged in.
     */
    public void newUserNameDialog(String token, int type, String dialogMessage) {
        // hide progressBar
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.popup_forgot_password, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);

        EditText newUserNameET = (EditText) promptsView.findViewById(R.id.email);

        // set dialog message
        TextView dialogTV = (TextView) promptsView.findViewById(R.id.dialogText);
        dialogTV.setText(dialogMessage);

        // set dialog buttons
        alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The entry is neither trimmed nor checked here, so the server's answer
                        // decides whether the prompt appears again.
                        String username = newUserNameET.getText().toString();

                        dialog.cancel();

                        loginWithToken(token, type, username);
                    }
                })

                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}

/*
 * Runs the sign-in flows of MainActivity against the requests recorded by AppTest's `server`:
 * email login, refused input, a reply that is not JSON, the captcha after three failures,
 * registration with terms and an activation code, social sign-in, logout and a forgotten password.
 * Each test starts logged out through loggedOut. The public static helpers mainAt, type,
 * dialogWith, answer, loggedIn and capturingOut move the screen on and wait for its dialogs.
 * Dialogs are picked by their message or by a view they contain, and are closed by clicking their
 * buttons. Each click is followed by running the main looper, so posted fragment changes are done
 * before the container is read.
 */
package com.zenrilix.forex.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.R;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.termsAndPrivacy.TermsAndConditionsActivity;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.portfolio.PortfolioFragment;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.StandInServer;

/** Login, registration with activation, social sign-in, captcha and logout, from the main screen's drawer. */
public class LoginTest extends AppTest {

    @Before
    public void loggedOut() {
        // The session is cleared both in memory and in the database, so MainActivity cannot bring
        // back a login from an earlier test.
        UserProperties.FX_SESSION = "";
        DatabaseHandler.getInstance().updateConfig(new com.zenrilix.forex.objects.ConfigObject("fxSession", ""));
        // MainActivity.section is static and is set to 3 before each test.
        MainActivity.section = 3;
        // The captcha is off unless a test turns it on.
        ZenrilixApplication.getInstance().CAPTCHA_ENABLE = false;
    }

    /** The main screen as the program starts it, with the drawer's row clicked. */
    public static MainActivity mainAt(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 leads to the login screen in these tests.
        clickDrawer(main, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }


    public static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    public static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns null for a dialog without a standard message view, such as one with its own
        // layout.
        return message == null ? null : message.getText().toString();
    }

    /** The last shown dialog that is still showing and has the given view (the app's rating prompt may show as well). */
    public static Dialog dialogWith(int viewId) throws InterruptedException {
        // A one-element array because the waiting lambda cannot assign to a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the newest shown dialog backwards and stops at the first match.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a showing dialog with this message, then closes it with its positive (else neutral) button. */
    public static void answer(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // If several showing dialogs have this message, the last one in the list is used.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && text.equals(message(d))) found[0] = d;
            return found[0] != null;
        });
        // The cast expects an AlertDialog, so answer only works for dialogs built that way.
        AlertDialog dialog = (AlertDialog) found[0];
        android.widget.Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        (button != null && button.getVisibility() == android.view.View.VISIBLE ? button : dialog.getButton(AlertDialog.BUTTON_NEUTRAL)).performClick();
        // Running the looper lets the button's handler finish before the caller checks the
        // outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs the pre-stored trader in through the login screen; the portfolio follows. */
    public static MainActivity loggedIn() throws Exception {
        MainActivity main = mainAt(0);
        Fragment login = container(main);
        type(login, R.id.etEmail, "trader@example.com");
        // This email and password pair is the one the server accepts.
        type(login, R.id.etPassword, "Trader2024");
        login.getView().findViewById(R.id.btnSignIn).performClick();
        waitFor(() -> container(main) instanceof PortfolioFragment);
        return main;
    }

    @Test
    public void logsInWithEmailAndPasswordAndShowsThePortfolio() throws Exception {
        MainActivity main = loggedIn();
        // The first login request must carry the email typed in.
        StandInServer.Request request = server.requests("/mobile/login-new.json").get(0);
        assertEquals("trader@example.com", request.param("loginEmail"));
        assertFalse(UserProperties.FX_SESSION.isEmpty());
        // The session in memory must match the one written to the database.
        assertEquals(UserProperties.FX_SESSION, DatabaseHandler.getInstance().getConfigAsString("fxSession", ""));
        // A logged-in drawer has 15 rows, against 14 after logout.
        assertEquals(15, main.getNavigationDrawerFragment().getView().<ListView>findViewById(R.id.list).getAdapter().getCount());
        waitFor(() -> !server.requests("/mobile/getAccounts.json").isEmpty());
        // The accounts request is sent with the new session id.
        assertEquals(UserProperties.FX_SESSION, server.requests("/mobile/getAccounts.json").get(0).param("sessionId"));
    }

    @Test
    public void emptyFieldsWrongPasswordAndInactiveAccountAreRefused() throws Exception {
        MainActivity main = mainAt(0);
        Fragment login = container(main);
        assertTrue(login instanceof LoginFragment);
        type(login, R.id.etEmail, "trader@example.com");
        // A password of only spaces counts as empty: the field shows field_required and no request
        // is sent.
        type(login, R.id.etPassword, "  ");
        login.getView().findViewById(R.id.btnSignIn).performClick();
        assertEquals(main.getString(R.string.field_required), ((TextInputLayout) login.getView().findViewById(R.id.tilPassword)).getError());
        assertTrue(server.requests("/mobile/login-new.json").isEmpty());

        type(login, R.id.etPassword, "Wrong2024");
        login.getView().findViewById(R.id.btnSignIn).performClick();
        // A wrong password comes back from the server as the wrong_email_password dialog.
        answer(main.getString(R.string.wrong_email_password));

        type(login, R.id.etEmail, "pending@example.com");
        type(login, R.id.etPassword, "Pending2024");
        login.getView().findViewById(R.id.btnSignIn).performClick();
        // An account that is not activated is refused with its own message and stays on the login
        // screen.
        answer(main.getString(R.string.account_not_activated));
        assertFalse(UserProperties.isLogin());
        assertTrue(container(main) instanceof LoginFragment);
    }

    @Test
    public void aLoginReplyThatIsNotJsonShowsTheLoginIssue() throws Exception {
        MainActivity main = mainAt(0);
        Fragment login = container(main);
        type(login, R.id.etEmail, "trader@example.com");
        type(login, R.id.etPassword, "Trader2024");
        // Config.URL_LOGIN is static. It is saved here and put back in the finally block, so later
        // tests use the normal path.
        String loginUrl = Config.URL_LOGIN;
        // a path the server does not know: it answers 404 without any JSON
        Config.URL_LOGIN = server.mainUrl() + "/mobile/no-login.json";
        try {
            login.getView().findViewById(R.id.btnSignIn).performClick();
            answer(main.getString(R.string.login_issue));
        } finally {
            Config.URL_LOGIN = loginUrl;
        }
        // After the failure, the forgot-password and sign-up links are enabled again.
        assertTrue(login.getView().findViewById(R.id.tvForgot).isEnabled());
        assertTrue(login.getView().findViewById(R.id.tvSignUp).isEnabled());
        assertFalse(UserProperties.isLogin());
    }

    @Test
    public void afterTooManyFailuresTheCaptchaMustPassBeforeTheNextLogin() throws Exception {
        ZenrilixApplication.getInstance().CAPTCHA_ENABLE = true;
        MainActivity main = mainAt(0);
        Fragment login = container(main);
        type(login, R.id.etEmail, "mentor@example.com");
        type(login, R.id.etPassword, "Nope");
        for (int i = 1; i <= 3; i++) {
            // A copy of the counter that the lambda can capture.
            int n = i;
            login.getView().findViewById(R.id.btnSignIn).performClick();
            // Each attempt waits until its own request has arrived and the sign-in button is
            // enabled again.
            waitFor(() -> server.requests("/mobile/login-new.json").size() == n && login.getView().findViewById(R.id.btnSignIn).isEnabled());
            // Attempts 1 and 2 get wrong_email_password, and attempt 3 gets max_login_attempts.
            answer(main.getString(n < 3 ? R.string.wrong_email_password : R.string.max_login_attempts));
        }

        // No remote config gives the captcha a site key here, so its thread fails and no login is sent.
        type(login, R.id.etPassword, "Mentor2024");
        Throwable[] captcha = new Throwable[1];
        // The captcha fails on another thread, so a default uncaught-exception handler records the
        // error. The finally block clears the handler again.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> captcha[0] = e);
        try {
            login.getView().findViewById(R.id.btnSignIn).performClick();
            waitFor(() -> captcha[0] != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // Still three requests: the captcha must pass before a fourth login is sent.
        assertEquals(3, server.requests("/mobile/login-new.json").size());
        assertFalse(UserProperties.isLogin());
    }

    @Test
    public void registersThroughTheTermsAndActivatesWithTheCodeFromTheServer() throws Exception {
        MainActivity main = mainAt(0);
        container(main).getView().findViewById(R.id.tvSignUp).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment register = container(main);
        assertTrue(register instanceof RegisterFragment);
        type(register, R.id.etUsername, "new_trader");
        type(register, R.id.etEmail, "new.trader@example.com");
        type(register, R.id.etPassword, "Secret99");
        register.getView().findViewById(R.id.btnSignUp).performClick();

        // Sign-up first opens the terms screen for a result.
        Intent terms = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        TermsAndConditionsActivity termsActivity = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        termsActivity.findViewById(R.id.selectAll).performClick();
        // Passing the terms result back triggers registration. The output printed during it is
        // captured to read the activation code.
        String log = capturingOut(() -> shadowOf(main).receiveResult(terms, shadowOf(termsActivity).getResultCode(), shadowOf(termsActivity).getResultIntent()));
        // The code is the run of digits after the colon on the activation line.
        Matcher code = Pattern.compile("activation code for new.trader@example.com .*: (\\d+)").matcher(log);
        assertTrue(log, code.find());

        answer("Thank you for registering. We sent an activation code to new.trader@example.com");
        Fragment activation = container(main);
        assertTrue(activation instanceof ActivationFragment);

        // A wrong code is refused and the user stays logged out.
        type(activation, R.id.activate_code, "000000");
        activation.getView().findViewById(R.id.activate_button).performClick();
        answer("The activation code is not correct");
        assertFalse(UserProperties.isLogin());

        // The captured code activates the account, logs the user in and shows the portfolio.
        type(activation, R.id.activate_code, code.group(1));
        activation.getView().findViewById(R.id.activate_button).performClick();
        answer("Your account is active. Welcome, new_trader!");
        assertTrue(UserProperties.isLogin());
        assertTrue(container(main) instanceof PortfolioFragment);
    }

    @Test
    public void registrationChecksItsFieldsAndNeedsTheTerms() throws Exception {
        MainActivity main = mainAt(0);
        container(main).getView().findViewById(R.id.tvSignUp).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment register = container(main);
        type(register, R.id.etUsername, "abc");
        type(register, R.id.etEmail, "no-address");
        type(register, R.id.etPassword, "");
        register.getView().findViewById(R.id.btnSignUp).performClick();
        assertEquals(main.getString(R.string.you_have_entered_an_invalid_username), ((TextInputLayout) register.getView().findViewById(R.id.tilUsername)).getError());
        assertEquals(main.getString(R.string.invalid_email), ((TextInputLayout) register.getView().findViewById(R.id.tilEmail)).getError());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        type(register, R.id.etUsername, "demo_trader");
        type(register, R.id.etEmail, "other@example.com");
        type(register, R.id.etPassword, "Secret99");
        register.getView().findViewById(R.id.btnSignUp).performClick();
        Intent terms = shadowOf(main).getNextStartedActivityForResult().intent;
        TermsAndConditionsActivity termsActivity = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        // Declining the terms sends no register request.
        termsActivity.findViewById(R.id.selectNone).performClick();
        shadowOf(main).receiveResult(terms, shadowOf(termsActivity).getResultCode(), shadowOf(termsActivity).getResultIntent());
        assertTrue(server.requests("/mobile/register.json").isEmpty());

        register.getView().findViewById(R.id.btnSignUp).performClick();
        terms = shadowOf(main).getNextStartedActivityForResult().intent;
        // RESULT_OK with null data is enough for the registration to go on. The server then
        // refuses the username.
        shadowOf(main).receiveResult(terms, android.app.Activity.RESULT_OK, null);
        answer("This username already exists");
        assertTrue(container(main) instanceof RegisterFragment);
    }

    @Test
    public void socialSignInFailsWithoutItsServiceAndTheServerTakesASocialToken() throws Exception {
        ZenrilixApplication.getInstance().setSocialLoginActivated(true);
        MainActivity main = mainAt(0);
        LoginFragment login = (LoginFragment) container(main);
        login.getView().findViewById(R.id.btnGoogle).performClick();
        Intent google = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled result for request code 1 sends nothing to the server.
        login.onActivityResult(1, android.app.Activity.RESULT_CANCELED, google);
        assertTrue(server.requests("/registerSocial.json").isEmpty());
        assertFalse(UserProperties.isLogin());

        // Signs in with this token and type 1, without going through the social service.
        login.loginWithToken("fb-token-1", 1, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The server asks for a username, which is entered in the dialog that has dialogText.
        Dialog prompt = dialogWith(R.id.dialogText);
        ((EditText) prompt.findViewById(R.id.email)).setText("fb_member");
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> container(main) instanceof PortfolioFragment);
        // The second registerSocial request, sent after the prompt, carries the chosen name.
        assertEquals("fb_member", server.requests("/registerSocial.json").get(1).param("newUsername"));
        assertTrue(UserProperties.isLogin());
    }

    @Test
    public void aSocialSignInFromTheRegisterScreenShowsProgressUntilTheServerAnswers() throws Exception {
        MainActivity main = mainAt(0);
        container(main).getView().findViewById(R.id.tvSignUp).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RegisterFragment register = (RegisterFragment) container(main);
        register.loginWithToken("fb-token-1", 1, null);
        // The progress bar shows as soon as the token is sent.
        assertEquals(android.view.View.VISIBLE, register.getView().findViewById(R.id.progressBar).getVisibility());
        dialogWith(R.id.dialogText); // the server asks for another user name
        // The progress bar is hidden again once the server's reply opens the username prompt.
        assertEquals(android.view.View.GONE, register.getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoggedOutDrawer() throws Exception {
        MainActivity main = loggedIn();
        String session = UserProperties.FX_SESSION;
        // Row 14 is the last of the 15 rows in the logged-in drawer.
        clickDrawer(main, 14);
        answer(main.getString(R.string.logout_message));
        waitFor(() -> container(main) instanceof LoginFragment);
        // The logout request carries the session that was in use before logging out.
        assertEquals(session, server.requests("/mobile/logout.json").get(0).param("sessionId"));
        // The stored session is cleared along with the login.
        assertEquals("", DatabaseHandler.getInstance().getConfigAsString("fxSession", ""));
        assertEquals(14, main.getNavigationDrawerFragment().getView().<ListView>findViewById(R.id.list).getAdapter().getCount());
    }

    @Test
    public void forgotPasswordAsksTheServerForTheGivenAddress() throws Exception {
        MainActivity main = mainAt(0);
        container(main).getView().findViewById(R.id.tvForgot).performClick();
        // The forgot link opens a dialog that contains an email field.
        Dialog popup = dialogWith(R.id.email);
        ((EditText) popup.findViewById(R.id.email)).setText("trader@example.com");
        ((AlertDialog) popup).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The address typed in is sent to the forgot.xml path.
        assertEquals("trader@example.com", server.requests("/forgot.xml").get(0).param("email"));
        answer("We sent instructions to reset your password to trader@example.com");
    }

    /** Runs the action with System.out copied into the returned text (the stand-in prints to it). */
    public static String capturingOut(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Each byte written goes both to the original output and to the copy. The second argument,
        // true, makes the stream flush automatically.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                copy.write(b);
            }
        }, true));
        try {
            action.run();
        } finally {
            // The original System.out is put back even if the action throws.
            System.setOut(out);
        }
        // The captured bytes are decoded with the platform's default charset.
        return copy.toString();
    }
}

package com.zenrilix.forex.fragments;



import androidx.fragment.app.Fragment;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpHelpUtil;
import com.zenrilix.forex.utils.HttpStatus;

import org.json.JSONObject;


/** Starts the program (terms already accepted), follows on to MainActivity and opens a drawer section. */
public abstract class MainSections extends AppTest {

    /** Logged out: starts the program and opens the section. */
    protected static MainActivity startAt(int section, Class<? extends Fragment> expected) throws Exception {
        MainActivity main = start();
        open(main, section, expected);
        return main;
    }

    /**
     * Starts the program, logs in as the stored user with the app's login call and keeps the session
     * as the login screen does on success (that screen is another job's), then opens the section.
     */
    protected static MainActivity startLoggedInAt(int section, Class<? extends Fragment> expected) throws Exception {
        MainActivity main = start();
        HttpStatus status = new HttpStatus();
        HttpHelpUtil.userLogin(status, "trader@example.com", "Trader2024");
        String session = new JSONObject(status.getResponse()).getJSONObject("content").getString("session");
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("fxSession", session));
        UserProperties.FX_SESSION = session;
        open(main, section, expected);
        return main;
    }

    private static MainActivity start() throws Exception {
        DatabaseHandler.getInstance().updateConfig(new ConfigObject("fxSession", ""));
        UserProperties.FX_SESSION = "";
        return startMain(null).get();
    }

    protected static void open(MainActivity main, int section, Class<? extends Fragment> expected) throws Exception {
        clickDrawer(main, section);
        waitFor(() -> expected.isInstance(container(main)));
    }

}

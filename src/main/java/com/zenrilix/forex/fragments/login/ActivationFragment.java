/*
 * Activates an account with a code that the user types. On a click, an empty field shows a
 * "required" error. Any other input is passed to HttpJSONParser.activate directly in the click
 * handler, so the call runs on the main thread. A non-null reply opens a dialog with the server's
 * "message". Its OK button reads the "content" object: code 10 saves the returned session in the
 * database and in UserProperties, then resets MainActivity to section 0; code 11 does the same
 * reset without a session. A null reply opens an error dialog instead.
 */
package com.zenrilix.forex.fragments.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;

import org.json.JSONObject;

public class ActivationFragment extends Fragment {

    private DatabaseHandler databaseHandler;
    private View root;

    private Button activateButton;
    private EditText activateCodeET;
    private TextView activateErrorLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_activation, container, false);

        databaseHandler = DatabaseHandler.getInstance();

        activateButton = ((Button) root.findViewById(R.id.activate_button));
        activateCodeET = ((EditText) root.findViewById(R.id.activate_code));
        activateErrorLabel = ((TextView) root.findViewById(R.id.errorLabel));
        // INVISIBLE rather than GONE, so the label keeps its space and the layout does not shift
        // when an error appears.
        activateErrorLabel.setVisibility(View.INVISIBLE);

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click first hides the error from the previous attempt.
                activateErrorLabel.setVisibility(View.INVISIBLE);
                String activteCode = activateCodeET.getText().toString();
                // Only a zero-length string is rejected; a code made only of spaces is sent as it
                // is.
                if (activteCode.isEmpty()) {
                    activateErrorLabel.setText(getString(R.string.field_required));
                    activateErrorLabel.setVisibility(View.VISIBLE);
                } else {
                    final JSONObject jsonObject = HttpJSONParser.activate(activteCode);
                    if (jsonObject != null) {
                        // raise ok dialog
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.customDialog);
                            // Throws if "message" is missing; the catch below only prints the
                            // trace, so no dialog appears.
                            builder.setMessage(jsonObject.getString("message"));

                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // "content" is turned into text and parsed again, which
                                        // accepts either a nested object or a JSON string.
                                        JSONObject inner = new JSONObject(jsonObject.get("content").toString());
                                        // A code that is not an Integer throws a
                                        // ClassCastException, which is printed; any other code
                                        // only closes the dialog.
                                        if ((Integer) inner.get("code") == 10) {
                                            String session = inner.get("session").toString();
                                            // The session is stored both in the persisted config
                                            // and in the static field used at run time.
                                            databaseHandler.updateConfig(new ConfigObject("fxSession", session));
                                            UserProperties.FX_SESSION = session;
                                            MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
                                            MainActivity.getmInstance().onSectionAttached(0);
                                            MainActivity.getmInstance().startFragment(true);
                                        } else if ((Integer) inner.get("code") == 11) {
                                            MainActivity.getmInstance().getNavigationDrawerFragment().invalidateDrawerListView();
                                            MainActivity.getmInstance().onSectionAttached(0);
                                            MainActivity.getmInstance().startFragment(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // raise error dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.customDialog);
                        // A null reply from activate is shown as a general activation problem.
                        builder.setMessage(getString(R.string.activate_issue));

                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        builder.show();

                    }

                }
            }
        });

        return root;
    }
}

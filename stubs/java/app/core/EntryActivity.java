// Stand-in for the token maker's scanner screen (it reads QR and image codes with the camera),
// which can't be had: a text field whose text is returned as the scanned payload. OK answers
// RESULT_OK with the text (extra Strings.get(1636)) and result type 1 (extra Strings.get(1637));
// back answers RESULT_CANCELED. The scan mode MainActivity sends (extra Strings.get(1600)) does
// not matter to typed text.
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText payload = new EditText(this);
        payload.setId(android.R.id.input);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(Strings.get(1636), payload.getText().toString());
            data.putExtra(Strings.get(1637), 1);
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(payload);
        root.addView(ok);
        setContentView(root);
    }
}

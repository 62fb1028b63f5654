package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.DPMOBESA.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewIdBinderTest {

    private android.content.Context context;

    @Before
    public void setUp() {
        Bootstrap.init();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void codesBindTheirIdsAndUnknownCodesLeaveTheViewAlone() {
        View ok = new View(context);
        ViewIdBinder.bindCommandId(ok, 17);
        assertEquals(R.id.command_ok, ok.getId());

        EditText field = new EditText(context);
        TextView title = new TextView(context);
        ViewIdBinder.bindFieldId(field, 102);
        ViewIdBinder.bindTitleId(title, 102);
        assertEquals(R.id.field_data_field_3, field.getId());
        assertEquals(R.id.title_field_data_field_3, title.getId());

        View screen = new View(context);
        screen.setId(42);
        ViewIdBinder.bindViewId(screen, 11);
        ViewIdBinder.bindCommandId(screen, -1);
        assertEquals(42, screen.getId());
        ViewIdBinder.bindViewId(screen, 5);
        assertEquals(R.id.view_eula, screen.getId());
    }
}

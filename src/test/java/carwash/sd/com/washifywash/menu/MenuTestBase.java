package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.intro.SplashScreen;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import static org.robolectric.Shadows.shadowOf;

/** Opens the main menu the way the app does: a signed-in customer launches the app. */
public abstract class MenuTestBase extends AppTestBase {

    /** Launches the app as the launcher does and follows it to the screen it opens. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return next(Robolectric.buildActivity(SplashScreen.class, intent).setup().get());
    }

    protected MainMenu mainMenu(String customerId) {
        return menuController(customerId).get();
    }

    /** The main menu a verified customer lands on, with its lifecycle at hand. */
    protected ActivityController<MainMenu> menuController(String customerId) {
        signIn("15", customerId, "1");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainMenu.class, started[0]).setup();
    }

    /** The screen the activity starts next, as an intent. */
    protected Intent started(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    protected Fragment tab(MainMenu menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Lays the list out as a screen would and returns its rows' texts once it has rows. */
    protected String rows(final View root, final int atLeast) {
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    protected View row(View root, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

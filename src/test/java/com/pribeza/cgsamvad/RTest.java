/*
 * Robolectric tests that check the generated R class against the packaged app: the manifest's
 * label, icon and theme, that each R field maps back to its own resource type and entry name, and
 * that values and the splash theme resolve. All tests share the one Application and Resources the
 * runner provides.
 */
package com.pribeza.cgsamvad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void applicationLoadsWithTheManifestsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.pribeza.cgsamvad", app.getPackageName());
    assertEquals("cgsamvad", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names keep their dots, so Theme.App.SplashScreen only matches its field
        // Theme_App_SplashScreen after dots become underscores.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        // Only file-backed types can be opened as streams, and reading one byte proves the file is
        // packaged.
        if (Set.of("drawable", "mipmap", "raw").contains(type.getSimpleName())) {
          try (InputStream in = res.openRawResource(id)) {
            in.read();
          }
        }
      }
    }
  }

  @Test
  public void valuesAndSplashThemeResolve() {
    assertEquals("cgsamvad", res.getString(R.string.app_name));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    Resources.Theme theme = res.newTheme();
    // Passing true lets this style override values the fresh theme already holds.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    // The splash theme's colorPrimary must give the same color as the direct lookup above.
    assertEquals(0xff023c69, a.getColor(0, 0));
    assertEquals(R.drawable.splashscreen, a.getResourceId(1, 0));
    a.recycle();
  }
}

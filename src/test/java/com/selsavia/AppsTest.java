/*
 * Runs one Robolectric test per app variant under API 28. Each test loads that variant's manifest
 * and passes the variant's name and generated R class to a shared check. The check compares the
 * application label with the name. It then requires every id in every nested class of R to resolve
 * to the matching name and to valid content: strings must equal the name, XML files must have a
 * widget root, and other kinds must load as drawables.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class AppsTest {

    @Test
    @Config(manifest = "src/garageCars/AndroidManifest.xml")
    public void garageCars() throws Exception {
        check("garageCars", com.selsavia.garageCars.R.class);
    }

    @Test
    @Config(manifest = "src/asCars/AndroidManifest.xml")
    public void asCars() throws Exception {
        check("asCars", com.selsavia.asCars.R.class);
    }

    @Test
    @Config(manifest = "src/classAutos/AndroidManifest.xml")
    public void classAutos() throws Exception {
        check("classAutos", com.selsavia.classAutos.R.class);
    }

    @Test
    @Config(manifest = "src/autosShala/AndroidManifest.xml")
    public void autosShala() throws Exception {
        check("autosShala", com.selsavia.autosShala.R.class);
    }

    @Test
    @Config(manifest = "src/ads_automobile/AndroidManifest.xml")
    public void ads_automobile() throws Exception {
        check("ads_automobile", com.selsavia.ads_automobile.R.class);
    }

    // The app starts from its manifest, and each id of its R class names its resource.
    private static void check(String name, Class<?> r) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(name, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        // Each public nested class of R is one resource kind, and its simple name, such as string
        // or xml, is the type part of the resource name.
        for (Class<?> type : r.getClasses()) {
            String kind = type.getSimpleName();
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The package comes from the R class rather than the application, so a field icon
                // in com.selsavia.asCars.R.drawable must resolve to
                // com.selsavia.asCars:drawable/icon.
                assertEquals(r.getPackage().getName() + ":" + kind + "/" + field.getName(), app.getResources().getResourceName(id));
                if (kind.equals("string")) {
                    assertEquals(name, app.getResources().getString(id));
                } else if (kind.equals("xml")) {
                    XmlResourceParser parser = app.getResources().getXml(id);
                    parser.next(); // the legacy parser begins before the document
                    // This second step reaches the root element, whose name must be widget.
                    parser.next();
                    assertEquals("widget", parser.getName());
                } else {
                    // Any kind other than string or xml must load as a Drawable.
                    assertNotNull(app.getDrawable(id));
                }
            }
        }
    }
}

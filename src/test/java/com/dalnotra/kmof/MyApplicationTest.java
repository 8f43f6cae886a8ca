/*
 * Checks the application's startup: with nothing saved it sets subject one and car, measures the
 * screen, unpacks data files and loads the question bank; with saved preferences it restores them,
 * or falls back when they are unknown.
 */
package com.dalnotra.kmof;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Writes both preferences, then calls onCreate again on the running application so its startup
     * reads them.
     */
    private MyApplication restart(int subject, int car) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PrefsUtil.putInt(app, "subject_type", subject);
        PrefsUtil.putInt(app, "car_type", car);
        app.onCreate();
        return app;
    }

    @Test
    public void startWithNothingSavedIsSubjectOneCarAndOpensTheBank() {
        // Relies on this test writing nothing first, so the app started with empty preferences.
        assertEquals(SubjectType.ONE, AppConfig.subjectType);
        assertEquals(CarType.CAR, AppConfig.carType);
        assertTrue(AppConfig.screenWidth > 0);
        assertTrue(new File(AppConfig.dataDir + "images/p1003.png").exists());
        assertNotNull(DataManager.getInstance().getExam("1001", SubjectType.ONE));
    }

    @Test
    public void startLoadsTheSavedSubjectAndCarType() {
        restart(4, 3);
        assertEquals(SubjectType.FOUR, AppConfig.subjectType);
        assertEquals(CarType.TRUCK, AppConfig.carType);
    }

    @Test
    public void unknownSavedValuesFallBackToSubjectOneCar() {
        // Subject 2 and car 9 match no type, so both fall back to the defaults.
        restart(2, 9);
        assertEquals(SubjectType.ONE, AppConfig.subjectType);
        assertEquals(CarType.CAR, AppConfig.carType);
    }
}

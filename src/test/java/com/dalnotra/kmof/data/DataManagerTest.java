package com.dalnotra.kmof.data;

import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.bean.ExamResult;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final DataManager data = DataManager.getInstance();

    @Test
    public void questionIsReadBackWithItsOptionsAndAnswer() {
        AppExam exam = data.getAppExam("1002", SubjectType.ONE);
        assertEquals("驾驶人在实习期内驾驶机动车时，应当在车身后部粘贴或者悬挂哪种标志？", exam.getQuestion());
        assertEquals("实习标志", exam.getOptionC());
        assertEquals("C", exam.getAnswer());
        assertEquals("单选题", exam.getTypeName());
        assertNull(data.getExam("4001", SubjectType.ONE));
    }

    @Test
    public void categoriesCountTheQuestionsOfTheBank() {
        List<Exercise> types = data.getExercises(CarType.CAR, SubjectType.ONE, 300);
        assertEquals(3, types.size());
        assertEquals(301, types.get(0).getId());
        assertEquals("判断题", types.get(0).getTitle());
        assertEquals(2, types.get(0).getCount());
        assertEquals(1, types.get(2).getCount());
        assertEquals(0, data.getExercises(CarType.CAR, SubjectType.FOUR, 400).get(1).getCount());
    }

    @Test
    public void doneAndNotDoneFollowThePracticeAnswers() {
        data.saveAnswer(CarType.BUS, SubjectType.ONE, "1007", "B", "A");
        data.saveAnswer(CarType.BUS, SubjectType.ONE, "1007", "B", "C");
        List<Exercise> done = data.getExercises(CarType.BUS, SubjectType.ONE, 600);
        assertEquals(1, done.get(0).getCount());
        assertEquals(4, done.get(1).getCount());
        assertEquals(1, data.getWrongChapters(CarType.BUS, SubjectType.ONE).get(0).getCount());
    }

    @Test
    public void examRecordAndResultAreFoundByTheirStartTime() {
        Date start = new Date(1_700_000_000_000L);
        data.saveExam(CarType.CAR, SubjectType.FOUR, 1, start, new ExamRecord("4001,4002", "正确,B", "正确,none"), 20);
        ExamRecord record = data.queryExamRecord(SubjectType.FOUR, 1, start);
        assertEquals("正确,none", record.getUserAnswers());
        assertNull(data.queryExamRecord(SubjectType.ONE, 1, start));
        List<ExamResult> results = data.getExamResults(CarType.CAR, SubjectType.FOUR, 1);
        assertEquals(1, results.size());
        assertEquals(20, results.get(0).getScore());
        assertEquals(start.getTime(), results.get(0).getStartTime());
    }
}

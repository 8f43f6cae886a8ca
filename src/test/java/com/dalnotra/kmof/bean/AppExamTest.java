/*
 * Plain JUnit tests of what the AppExam constructor derives from its raw fields. A type 3 question
 * is split into its options, and a media file name is mapped to a picture or video path. The
 * description is turned into plain text or HTML according to the static AppConfig.htmlMode flag,
 * which the @After method resets so one test cannot leak it into another.
 */
package com.dalnotra.kmof.bean;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.type.AnswerStatus;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppExamTest {

    private static AppExam exam(int type, String question, String mediaPath, String description) {
        // Fixes every constructor argument except type, question, media path and description, the
        // four inputs these tests vary.
        return new AppExam("k", question, mediaPath, "", type, 1, "xc", description, "1", "kmy", 1, AnswerStatus.NONE, "", 20);
    }

    @After
    public void plainMode() {
        AppConfig.htmlMode = false;
    }

    @Test
    public void choiceQuestionIsSplitIntoItsOptions() {
        AppExam exam = exam(3, "Q<br/>A、x<br/>B、y<br/>C、z", null, "");
        assertEquals("Q", exam.getQuestion());
        assertEquals("x", exam.getOptionA());
        assertEquals("z", exam.getOptionC());
        assertEquals("", exam.getOptionD());
        // A type 1 question is not split, so the "A、" text stays part of the question.
        assertEquals("Q<br/>A、x", exam(1, "Q<br/>A、x", null, "").getQuestion());
    }

    @Test
    public void mediaPathIsMappedToPictureOrVideo() {
        AppExam video = exam(1, "Q", "aq_t_tp1.mp4", "");
        assertEquals("p1.mp4", video.getVideoPath());
        assertNull(video.getPicturePath());
        // The prefix is mapped off in both cases: "aq_tp1003.png" becomes the picture "p1003.png",
        // and "aq_t_tp1.mp4" becomes the video "p1.mp4" with no picture.
        assertEquals("p1003.png", exam(1, "Q", "aq_tp1003.png", "").getPicturePath());
    }

    @Test
    public void descriptionIsPlainOrHtml() {
        // In plain mode, <br/> becomes a newline, other tags are dropped and &amp; is decoded to
        // &.
        assertEquals("a\nb & c", exam(1, "Q", null, "a<br/><b>b</b> &amp; c").getDescription());
        AppConfig.htmlMode = true;
        // In HTML mode, a literal backslash-n in the stored text becomes <br/>.
        assertEquals("a<br/>b", exam(1, "Q", null, "a\\nb").getDescription());
    }
}

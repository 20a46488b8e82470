/*
 * Lets a teacher edit a course's menu tree and its quizzes, record clicks on menu nodes, and mark
 * a course as uploaded. saveAll walks a nested JSON payload of chapters, topics and subtopics,
 * inserting each level with the id of its parent and saving each chapter's quizzes under a
 * courseId-quizNumber key. All of its writes share one transaction.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.Menu;
import com.dalbevan.xwx.pojo.Quiz;
import com.dalbevan.xwx.service.CourseService;
import com.dalbevan.xwx.service.InCourseService;
import com.dalbevan.xwx.service.MenuService;
import com.dalbevan.xwx.service.QuizService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/menu")
public class MenuController {

    @Autowired
    private MenuService menuService;

    @Autowired
    private CourseService courseService;

    @Autowired
    private QuizService quizService; // 注入 QuizService

    @Autowired
    private InCourseService inCourseService; // 注入 InCourseService

    /**
     * Loads the course and its menu nodes, each of which may carry a quizNumber and a quizList,
     * for the editing template. Printing is diagnostic only.
     */
    @GetMapping("/edit")
    public String editCourseMenu(@RequestParam String courseId, Model model) {
        Course course = inCourseService.getCourseById(courseId);
        List<Menu> courseMenu = inCourseService.getCourseMenuById(courseId);

        if (course != null) {
            model.addAttribute("course", course);
            model.addAttribute("courseMenu", courseMenu);

            // 打印日志以确保 quizList 和 quizNumber 正确加载
            for (Menu menu : courseMenu) {
                System.out.println("Menu node: " + menu.getMenuNode());
                System.out.println("Quiz Number: " + menu.getQuizNumber());
                // A node without quizzes may have a null quizList, so it is checked before
                // iterating.
                if (menu.getQuizList() != null) {
                    for (Quiz quiz : menu.getQuizList()) {
                        System.out.println("Quiz ID: " + quiz.getId());
                        System.out.println("Question Order: " + quiz.getQuestionOrder());
                        System.out.println("Question: " + quiz.getQuestion());
                        System.out.println("Answer: " + quiz.getAnswer());
                        System.out.println("Question Type: " + quiz.getQuestionType());
                    }
                } else {
                    System.out.println("No quizzes for this menu item.");
                }
            }
            return "menu";
        } else {
            return "error";
        }
    }

    /**
     * Renders the menu template without adding a course or menu to the model.
     */
    @GetMapping("/view")
    public String viewMenuPage() {
        return "menu";  // 返回 menu 页面
    }

    @PostMapping("/saveAll")
    @Transactional
    public ResponseEntity<String> saveAll(@RequestBody Map<String, Object> payload) {
        System.out.println(payload);
        // Extract courseId
        String courseId = String.valueOf(payload.get("courseId"));
        // Runs before any lookup or insert in this request, so its effect is in place before the
        // chapters are written.
        menuService.deleteByCourseId(courseId);

        // Expected shape: {courseId, chapters:[{menuNode, description, quizNumber, quizList:[...],
        // topics:[{menuNode, description, subTopics:[{menuNode}]}]}]}. Jackson maps JSON arrays to
        // List and objects to Map, which makes these unchecked casts hold. A missing chapters key
        // makes the loop throw.
        List<Map<String, Object>> chapters = (List<Map<String, Object>>) payload.get("chapters");

        boolean isMenuInserted = false;  // 标志位，表示是否插入新的菜单
        // 处理 chapters 数据
        for (Map<String, Object> chapterData : chapters) {
            String chapterNodeName = (String) chapterData.get("menuNode");
            // Node names are looked up per course. If two chapters in the payload share a name,
            // the second reuses the first's id instead of inserting again.
            Integer chapterId = menuService.findNodeIdByMenuNode(courseId, chapterNodeName);

            if (chapterId == null) {
                Menu chapter = new Menu();
                chapter.setCourseId(courseId);
                chapter.setMenuNode(chapterNodeName);
                // A null parent marks a chapter as a root node; topics and subtopics point to
                // their chapter and topic ids.
                chapter.setParentId(null); // Chapter has no parent
                chapter.setCategory("chapter");
                chapter.setDescription((String) chapterData.get("description"));
                chapter.setClickCount(0);

                // 处理 quizNumber，防止为 null
                if (chapterData.get("quizNumber") != null) {
                    // Prefixes the course id. For example, course C1 with quizNumber 2 gives
                    // "C1-2", the same key saveQuizData builds for the quizzes, which is what
                    // links a chapter to its questions.
                    chapter.setQuizNumber(courseId + "-" + chapterData.get("quizNumber")); // 设置 quizNumber
                }
                // Removes stored quizzes with this key before saveQuizData adds the payload's
                // quizzes.
                quizService.deleteByQuizNumber(chapter.getQuizNumber());
        
                // Insert chapter menu
                menuService.createMenu(chapter);
                // The id read right after the insert becomes the parent id of this chapter's
                // topics.
                chapterId = chapter.getNodeId(); // 新插入的章节 ID

                isMenuInserted = true;  // 设置标志位
            }
            
             // 处理 quizList 数据
            List<Map<String, Object>> quizList = (List<Map<String, Object>>) chapterData.get("quizList");
            String quizNumber = String.valueOf(chapterData.get("quizNumber"));
            // Quizzes are saved for every chapter, whether it was just inserted or found by name.
            saveQuizData(courseId, quizNumber, quizList, chapterId);

            // 处理 topics 数据
            List<Map<String, Object>> topics = (List<Map<String, Object>>) chapterData.get("topics");
            // The topics and subTopics lists must be present, even if empty, or iteration fails
            // and the transaction rolls back.
            for (Map<String, Object> topicData : topics) {
                String topicNodeName = (String) topicData.get("menuNode");
                Integer topicId = menuService.findNodeIdByMenuNode(courseId, topicNodeName);

                if (topicId == null) {
                    Menu topic = new Menu();
                    topic.setCourseId(courseId);
                    topic.setMenuNode(topicNodeName);
                    // A topic found by name keeps its stored parent; only newly inserted topics
                    // get this chapter as parent.
                    topic.setParentId(chapterId); // Set chapter ID as parent for the topic
                    topic.setCategory("topic");
                    topic.setDescription((String) topicData.get("description"));
                    topic.setClickCount(0);

                    // Insert topic menu
                    menuService.createMenu(topic);
                    // Supplies the parent id for this topic's subtopics.
                    topicId = topic.getNodeId(); // 新插入的主题 ID

                    isMenuInserted = true;  // 设置标志位
                }

                // 处理 subTopics 数据
                List<Map<String, Object>> subTopics = (List<Map<String, Object>>) topicData.get("subTopics");
                for (Map<String, Object> subTopicData : subTopics) {
                    String subTopicNodeName = (String) subTopicData.get("menuNode");
                    // Subtopics have no description or quiz data in the payload; only the name and
                    // the parent link are stored.
                    Integer subTopicId = menuService.findNodeIdByMenuNode(courseId, subTopicNodeName);

                    if (subTopicId == null) {
                        Menu subTopic = new Menu();
                        subTopic.setCourseId(courseId);
                        subTopic.setMenuNode(subTopicNodeName);
                        subTopic.setParentId(topicId); // Set topic ID as parent for the subTopic
                        subTopic.setCategory("subtopic");
                        subTopic.setClickCount(0);

                        // Insert subTopic menu
                        menuService.createMenu(subTopic);

                        isMenuInserted = true;  // 设置标志位
                    }
                }
            }
        }

        // Reached only when every insert succeeded, since any exception aborts before this point.
        return ResponseEntity.ok("All menus and quizzes saved successfully");
    }

    // 保存 quizList 数据的辅助方法
    private void saveQuizData(String courseId, String quizNumber, List<Map<String, Object>> quizList, Integer parentId) {
        // A null or empty quizList saves nothing.
        if (quizList != null && !quizList.isEmpty()) {
            for (Map<String, Object> quizData : quizList) {
                Quiz quiz = new Quiz();
                // The quizNumber is already a string here (String.valueOf in saveAll), so chapter
                // quizNumber 2 of course C1 becomes "C1-2".
                quiz.setQuizNumber(courseId + "-" + quizNumber);
                // The cast requires questionOrder to arrive as a JSON integer; a string or decimal
                // throws ClassCastException and rolls the whole save back.
                quiz.setQuestionOrder((Integer) quizData.get("questionOrder"));
                quiz.setQuestion((String) quizData.get("question"));
                quiz.setAnswer((String) quizData.get("answer"));
                
                // 手动解析 questionType 字段
                String questionTypeStr = (String) quizData.get("questionType");
                // A missing or empty questionType aborts the entire saveAll, including quizzes
                // already saved for earlier chapters.
                if (questionTypeStr != null && !questionTypeStr.isEmpty()) {
                    quiz.setQuestionType(questionTypeStr);
                } else {
                    // 处理空或 null 的情况
                    throw new IllegalArgumentException("questionType is null or empty");
                }
                
                // Every quiz in one save gets its own server-side timestamp.
                quiz.setCreatedAt(LocalDateTime.now()); // Set current time for quiz creation

                // Insert quiz data
                quizService.saveQuiz(quiz);
            }
        }
    }


    @PostMapping("/record-click")
    public ResponseEntity<?> recordClick(@RequestBody ClickRecordRequest request) {
        try {
            // Any exception from the increment is turned into a 400 whose body carries the
            // exception message, instead of escaping to Spring's error handling.
            menuService.incrementClickCount(request.getNodeId(), request.getCourseId());
            return ResponseEntity.ok().body(new ClickRecordResponse("Click recorded successfully"));
        } catch (Exception e) {
            return ResponseEntity.badRequest().body(new ClickRecordResponse("Failed to record click: " + e.getMessage()));
        }
    }

    @PostMapping("/upload")
    public ResponseEntity<Void> upload(@RequestParam String courseId) {
        System.out.println(courseId);
        // An unknown courseId changes nothing but still answers 200.
        Course course = courseService.findById(courseId);
        if (course != null) {
            // Only the real flag is set here; the rest of the loaded course is written back
            // unchanged.
            course.setReal(true);
            courseService.updateCourse(course);
        }
        return ResponseEntity.ok().build();
    }
}

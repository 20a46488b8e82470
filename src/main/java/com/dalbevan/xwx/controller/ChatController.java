/*
 * Handles one chat turn for a course node. It looks up the course and appends the user's message
 * to an in-memory history keyed by session, course and node. It sends that history with a role
 * prompt to the AI service, then stores the reply and returns it. Histories live only in this
 * controller's map and are dropped when their session is destroyed.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.service.CourseService;
import com.dalbevan.xwx.service.OpenAiService;

import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.HttpSessionEvent;
import jakarta.servlet.http.HttpSessionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/chat")
public class ChatController implements HttpSessionListener {

    // 每段对话只保留并发送最近的消息
    private static final int MAX_HISTORY = 20;

    @Autowired
    private CourseService courseService;

    @Autowired
    private OpenAiService openAiService;

    /**
     * Key form is "sessionId:courseId:nodeId". ConcurrentHashMap makes computeIfAbsent atomic, so
     * concurrent requests for one key share a single list. The list itself is a plain ArrayList
     * and is only touched inside the synchronized block below.
     */
    private Map<String, List<Map<String, String>>> chatCache = new ConcurrentHashMap<>();

    @PostMapping
    public ResponseEntity<Map<String, String>> handleChat(@RequestBody Map<String, Object> payload, HttpSession session) {
        String nodeId = (String) payload.get("nodeId");
        String menuNode = (String) payload.get("menuNode"); // 接收 menuNode
        String courseId = (String) payload.get("courseId");
        String message = (String) payload.get("message");

        System.out.println(payload);

        Course course = courseService.findById(courseId);
        if (course == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(Map.of("error", "Course not found"));
        }

        // For example, session ABC, course 7 and node 3 give "ABC:7:3". sessionDestroyed matches
        // on the session id followed by the first colon.
        String cacheKey = session.getId() + ":" + courseId + ":" + nodeId;
        List<Map<String, String>> chatHistory = chatCache.computeIfAbsent(cacheKey, key -> new ArrayList<>());

        String openAiResponse;
        // Holding the list's lock through the AI call serializes turns of the same conversation,
        // so user and assistant entries stay in order. Other conversations use other lists and are
        // not blocked.
        synchronized (chatHistory) {
            // Map.of rejects null values, so a payload without a message fails here with a
            // NullPointerException.
            chatHistory.add(Map.of("role", "user", "content", message));
            if (chatHistory.size() > MAX_HISTORY) {
                // Trims the oldest entries so at most MAX_HISTORY remain. With 21 entries, index 0
                // is cleared, which keeps the newest 20, including the message just added.
                chatHistory.subList(0, chatHistory.size() - MAX_HISTORY).clear();
            }

            // The prompt is rebuilt on every turn from the current course fields and menuNode and
            // is never stored in the history. It therefore doesn't count toward the cap.
            String roleDescription = String.format("You are an expert on %s, and you will discuss the topic of %s with your students in the context of %s in a brief and socratic way",
                    course.getCourseName(), menuNode, course.getCourseDescription());

            // The history is passed before the reply is appended, so the latest user message is
            // its last entry.
            openAiResponse = openAiService.sendChatToOpenAi(chatHistory, course.getAiApi(), roleDescription);
            chatHistory.add(Map.of("role", "assistant", "content", openAiResponse));
        }
        return ResponseEntity.ok(Map.of("reply", openAiResponse));
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent event) {
        // Appending ":" to the id means a session whose id is a prefix of another's doesn't remove
        // the other's histories.
        chatCache.keySet().removeIf(key -> key.startsWith(event.getSession().getId() + ":"));
    }
}

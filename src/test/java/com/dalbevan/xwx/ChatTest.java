/*
 * Checks that chat messages reach the completions API with the course's key, a system message
 * naming the menu topic, and the session's earlier turns. A local HTTP server on a free port
 * records each request's Authorization header and body, and replies "answer N", where N is the
 * number of requests so far. A dynamic property points openai.api.url at this server. The test
 * covers reply text, carried history, an unknown course, a fresh session and a cap on history
 * length.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class ChatTest extends DbTest {

    /**
     * This list is static and never cleared, so the indexes the test reads assume this single test
     * is the only writer.
     */
    static final List<String> requests = new ArrayList<>();
    /**
     * Started in the static initialiser, so the port is known by the time openAiUrl runs.
     */
    static final HttpServer server = start();

    static HttpServer start() {
        try {
            // Port 0 lets the system choose a free port, which is read back later through
            // getAddress().
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/v1/chat/completions", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Stores the header and body as one string so the test can check both with
                // startsWith and contains.
                requests.add(exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
                // The count is taken after the add, so the first reply is "answer 1".
                byte[] reply = ("{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"answer " + requests.size() + "\"}}]}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length is the byte count of the UTF-8 reply, not its character count.
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            s.start();
            return s;
        } catch (IOException e) {
            // Wrapped as unchecked because a static field initialiser cannot throw IOException.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void openAiUrl(DynamicPropertyRegistry registry) {
        // The supplier runs when the context resolves the property, and it overrides the
        // configured URL for this class's context.
        registry.add("openai.api.url", () -> "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/chat/completions");
    }

    String chat(String courseId, String message) {
        // Builds the JSON by concatenation, so a message containing quotes or backslashes would
        // break it.
        return "{\"nodeId\":\"chat-test-node\",\"menuNode\":\"Vectors\",\"courseId\":\"" + courseId + "\",\"message\":\"" + message + "\"}";
    }

    @Test
    void chatGoesToOpenAiWithHistory() throws Exception {
        course("A01", "Physics", "1234", true);
        MockHttpSession anna = new MockHttpSession();
        mvc.perform(post("/chat").session(anna).contentType(MediaType.APPLICATION_JSON).content(chat("A01", "What is a vector?")))
                .andExpect(jsonPath("$.reply").value("answer 1"));
        String first = requests.get(0);
        // The course row's ai_api is sk-test, so the key sent is the course's own.
        assertTrue(first.startsWith("Bearer sk-test "), first);
        assertTrue(first.contains("\"role\":\"system\"") && first.contains("topic of Vectors"), first);
        assertTrue(first.contains("What is a vector?"), first);

        mvc.perform(post("/chat").session(anna).contentType(MediaType.APPLICATION_JSON).content(chat("A01", "And a scalar?")))
                .andExpect(jsonPath("$.reply").value("answer 2"));
        String second = requests.get(1);
        // The same session carries the first question and its reply into the second request.
        assertTrue(second.contains("What is a vector?") && second.contains("answer 1") && second.contains("And a scalar?"), second);

        // A request with no session and an unknown course gets a 404 and never reaches the server,
        // so the count stays at 2.
        mvc.perform(post("/chat").contentType(MediaType.APPLICATION_JSON).content(chat("Z99", "hi")))
                .andExpect(status().isNotFound());
        assertEquals(2, requests.size());

        mvc.perform(post("/chat").session(new MockHttpSession()).contentType(MediaType.APPLICATION_JSON).content(chat("A01", "Hello?")));
        // A fresh session sends only the system message and the new question, which gives 2 role
        // keys.
        assertEquals(2, requests.get(2).split("\"role\"").length - 1, requests.get(2));

        // The session already holds 4 entries, 2 questions and 2 replies, and each of these 12
        // rounds adds 2 more.
        for (int i = 0; i < 12; i++) {
            mvc.perform(post("/chat").session(anna).contentType(MediaType.APPLICATION_JSON).content(chat("A01", "More " + i)));
        }
        String last = requests.get(requests.size() - 1);
        // Before the last call the session holds 4 + 11 × 2 = 26 entries, plus the new question.
        // Only 21 roles are sent, the system message and 20 history entries, so the history is
        // capped at 20.
        assertEquals(21, last.split("\"role\"").length - 1, last);
    }
}

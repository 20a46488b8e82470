/*
 * Sends a chat to a chat-completions endpoint and returns the reply text. The URL and model come
 * from the properties openai.api.url and openai.model, but each call passes its own key, so every
 * course can use the ai_api key stored with it.
 */
package com.dalbevan.xwx.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class OpenAiService {

    @Value("${openai.api.url}")
    private String apiUrl;

    @Value("${openai.model}")
    private String model;

    private final RestTemplate restTemplate = new RestTemplate();

    // 以角色描述为系统消息，连同聊天记录发送到 OpenAI，返回回答内容
    public String sendChatToOpenAi(List<Map<String, String>> chatHistory, String apiKey, String roleDescription) {
        List<Map<String, String>> messages = new ArrayList<>();
        // Map.of rejects null values, so a null roleDescription throws before any request is sent.
        messages.add(Map.of("role", "system", "content", roleDescription));
        // The history must already be a list of role/content maps, and it is sent after the system
        // message in the order given.
        messages.addAll(chatHistory);

        HttpHeaders headers = new HttpHeaders();
        // Sends the header Authorization: Bearer followed by the key, which ChatTest sees as
        // Bearer sk-test.
        headers.setBearerAuth(apiKey);
        Map<String, Object> body = Map.of("model", model, "messages", messages);

        Map<?, ?> response = restTemplate.postForObject(apiUrl, new HttpEntity<>(body, headers), Map.class);
        // Takes the first choice only. A null response or an empty choices list throws here
        // instead of returning null.
        Map<?, ?> message = (Map<?, ?>) ((Map<?, ?>) ((List<?>) response.get("choices")).get(0)).get("message");
        return (String) message.get("content");
    }
}

/*
 * Returns course search results as JSON for a required query parameter, delegating all matching to
 * SearchService; for example, GET /api/search/courses?query=java.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Search;
import com.dalbevan.xwx.service.SearchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/search")
public class SearchController {

    @Autowired
    private SearchService searchService;

    @GetMapping("/courses")
    public List<Search> searchCourses(@RequestParam String query) {
        // A request without query is rejected by Spring with 400 before this method runs.
        return searchService.searchCourses(query);
    }

}

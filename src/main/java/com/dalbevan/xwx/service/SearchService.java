/*
 * Forwards a free-text query to SearchMapper and returns its matching Search results unchanged;
 * the service applies no trimming or validation itself.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.SearchMapper;
import com.dalbevan.xwx.pojo.Search;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SearchService {

    @Autowired
    private SearchMapper searchMapper;

    public List<Search> searchCourses(String query) {
        return searchMapper.searchCourses(query);
    }
}

package com.privimex.sweetsdaily.entity.news.headline;

import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

/**
 * One page of comments on a headline.
 */
public class HeadLineCommentBean extends BaseResult {

    private List<ComCommentCBean> list;

    public List<ComCommentCBean> getList() {
        return list;
    }
}

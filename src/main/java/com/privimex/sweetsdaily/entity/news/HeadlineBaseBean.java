package com.privimex.sweetsdaily.entity.news;

import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.entity.news.headline.HNewsCommonBean;

import java.util.List;

/**
 * One page of headlines: the pinned items (first page only) and the cards.
 */
public class HeadlineBaseBean extends BaseResult {

    private List<HNewsCommonBean> set_top;
    private List<CardsBean> cards;

    public List<HNewsCommonBean> getSet_top() {
        return set_top;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public static class CardsBean {
        private HNewsCommonBean data;

        public HNewsCommonBean getData() {
            return data;
        }
    }
}

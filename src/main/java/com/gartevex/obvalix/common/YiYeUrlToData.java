/*
 * Fetches web pages over HTTP and scrapes them with Jsoup into model objects that carry a numeric
 * state code alongside the extracted fields. The two public URL methods download through
 * getHtmlCodeByUrl and, when some text came back, hand it to a private parser for an article page
 * or an article list page; an empty download sets state 1 instead. The three search methods take
 * HTML that was fetched elsewhere, first check it for an error message in a marker element, then
 * read table rows or cells into items. The state values mean different things in different
 * methods, so read each method's own mapping before interpreting one.
 */
package com.gartevex.obvalix.common;

import com.gartevex.obvalix.model.Articles;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;
import com.gartevex.obvalix.model.SearchDataNsrzg;
import com.gartevex.obvalix.model.SearchDataTsl;
import com.gartevex.obvalix.model.SearchDataXydj;
import com.gartevex.obvalix.model.SearchItemTsl;
import com.gartevex.obvalix.model.SearchItemXydj;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YiYeUrlToData {
    public YiYeUrlToData() {
    }

    /**
     * Returns state 1 when the download yields nothing. Otherwise it returns the parser's result,
     * with state 0 on success or 2 when parsing threw, and records the source URL on it. A partial
     * download that ended in an error still counts as content and goes to the parser.
     */
    public Articles changeUrlToArticlesData(String sUrl) {
        Articles mArticles = new Articles();
        String htmlCode = this.getHtmlCodeByUrl(sUrl);
        if ("".equals(htmlCode)) {
            mArticles.setState(1);
        } else {
            mArticles = this.htmlCodeGetArticlesData(htmlCode);
            mArticles.setUrl(sUrl);
        }

        return mArticles;
    }

    /**
     * Same flow as changeUrlToArticlesData but without storing the URL: state 1 for an empty
     * download, else 0 or 2 from htmlCodeGetArticlesListsData.
     */
    public ArticlesLists changeUrlToArticlesListsData(String sUrl) {
        ArticlesLists mArticlesLists = new ArticlesLists();
        String htmlCode = this.getHtmlCodeByUrl(sUrl);
        if ("".equals(htmlCode)) {
            mArticlesLists.setState(1);
        } else {
            mArticlesLists = this.htmlCodeGetArticlesListsData(htmlCode);
        }

        return mArticlesLists;
    }

    /**
     * Reads every row of the tablelist01 tables and keeps those whose joined td text is longer
     * than 7 characters, taking the first four space-separated words in order as code, name, unit
     * and Tsl. Example: cells 1001, Steel, ton and 9 join to '1001 Steel ton 9' (16 characters)
     * and fill those four fields. State is 1 with rows, 0 with none, and 2 when checkCodeisRight
     * finds an error message.
     */
    public SearchDataTsl getTsl(String htmlCode) {
        SearchDataTsl mSearchDataTsl = new SearchDataTsl();
        if (this.checkCodeisRight(htmlCode)) {
            Document doc = Jsoup.parse(htmlCode);
            Elements elesTSL = doc.getElementsByClass("tablelist01").select("tr");
            List<SearchItemTsl> listItemTsl = new ArrayList();
            Iterator rowIterator = elesTSL.iterator();

            while(rowIterator.hasNext()) {
                Element ele = (Element)rowIterator.next();
                String sTmp = ele.select("td").text().trim().toString();
                // Header rows whose cells are th rather than td yield empty text and are skipped.
                // Because the split is on single spaces, a cell that itself contains a space
                // shifts every later field.
                if (sTmp.length() > 7) {
                    String[] sTmps = sTmp.split(" ");
                    SearchItemTsl mSearchItemTsl = new SearchItemTsl();
                    mSearchItemTsl.setProductCode(sTmps[0]);
                    mSearchItemTsl.setProductName(sTmps[1]);
                    mSearchItemTsl.setProductUnit(sTmps[2]);
                    mSearchItemTsl.setProductTsl(sTmps[3]);
                    listItemTsl.add(mSearchItemTsl);
                }
            }

            if (listItemTsl.size() > 0) {
                mSearchDataTsl.setState(1);
                mSearchDataTsl.setProductDataTsl(listItemTsl);
            } else {
                mSearchDataTsl.setState(0);
            }
        } else {
            mSearchDataTsl.setState(2);
        }

        return mSearchDataTsl;
    }

    /**
     * Uses the same row scheme as getTsl over botrow-gdsite-02-contentlist-01 tables, with a
     * 20-character minimum and fields set through setNsrName, setSwdjNumber, setJydArea and
     * setSaveKind in that order. Unlike getTsl, a page with an error message gives state 0 rather
     * than 2, so callers cannot tell it from an empty result.
     */
    public SearchDataXydj getXydj(String htmlCode) {
        SearchDataXydj mSearchDataXydj = new SearchDataXydj();
        if (this.checkIsHasData(htmlCode)) {
            Document doc = Jsoup.parse(htmlCode);
            Elements elesTSL = doc.getElementsByClass("botrow-gdsite-02-contentlist-01").select("tr");
            List<SearchItemXydj> listItemXydjs = new ArrayList();
            Iterator rowIterator = elesTSL.iterator();

            while(rowIterator.hasNext()) {
                Element ele = (Element)rowIterator.next();
                String sTmp = ele.select("td").text().trim().toString();
                int sLength = sTmp.length();
                if (sTmp.length() > 20) {
                    String[] sTmps = sTmp.split(" ");
                    SearchItemXydj xydj = new SearchItemXydj();
                    xydj.setNsrName(sTmps[0]);
                    xydj.setSwdjNumber(sTmps[1]);
                    xydj.setJydArea(sTmps[2]);
                    xydj.setSaveKind(sTmps[3]);
                    listItemXydjs.add(xydj);
                }
            }

            if (listItemXydjs.size() > 0) {
                mSearchDataXydj.setState(1);
                mSearchDataXydj.setXydjData(listItemXydjs);
            } else {
                mSearchDataXydj.setState(0);
            }
        } else {
            mSearchDataXydj.setState(0);
        }

        return mSearchDataXydj;
    }

    /**
     * Reads the tablelist01 tables inside the element with id haveResultArea by position. The
     * first table supplies the number and name from its first two td cells, and the third supplies
     * Zg name, begin date and end date from its first three th cells. The second table and any
     * later ones are ignored. State is 2 on an error message, 0 when no table is found or either
     * name is empty, and 1 otherwise.
     */
    public SearchDataNsrzg getNsrzg(String htmlCode) {
        SearchDataNsrzg mSearchDataNsrzg = new SearchDataNsrzg();
        if (this.checkCodeisRight(htmlCode)) {
            Document doc = Jsoup.parse(htmlCode);
            Elements elesTSL = doc.getElementById("haveResultArea").getElementsByClass("tablelist01");
            if (elesTSL.size() < 1) {
                mSearchDataNsrzg.setState(0);
                return mSearchDataNsrzg;
            }

            int i = 0;

            Elements cells;
            int cellIndex;
            Iterator tableIterator;
            int headIndex;
            // First table holds the taxpayer number and name, third table the qualification details
            for(tableIterator = elesTSL.iterator(); tableIterator.hasNext(); ++i) {
                Element contents = (Element)tableIterator.next();
                Element item;
                Iterator cellIterator;
                if (i == 0) {
                    cells = contents.select("td");
                    cellIndex = 0;

                    for(cellIterator = cells.iterator(); cellIterator.hasNext(); ++cellIndex) {
                        item = (Element)cellIterator.next();
                        if (cellIndex == 0) {
                            mSearchDataNsrzg.setNsrsbNumber(item.text().trim().toString());
                        }

                        if (cellIndex == 1) {
                            mSearchDataNsrzg.setNsrName(item.text().trim().toString());
                        }
                    }
                }

                if (i == 2) {
                    cells = contents.select("th");
                    headIndex = 0;

                    for(cellIterator = cells.iterator(); cellIterator.hasNext(); ++headIndex) {
                        item = (Element)cellIterator.next();
                        if (headIndex == 0) {
                            mSearchDataNsrzg.setZgName(item.text().trim().toString());
                        }

                        if (headIndex == 1) {
                            mSearchDataNsrzg.setBeginDate(item.text().trim().toString());
                        }

                        if (headIndex == 2) {
                            mSearchDataNsrzg.setEndDate(item.text().trim().toString());
                        }
                    }
                }
            }

            // A result counts only when both the first-table read and the third-table read
            // produced text.
            if (mSearchDataNsrzg.getZgName().length() <= 0 || mSearchDataNsrzg.getNsrName().length() <= 0) {
                mSearchDataNsrzg.setState(0);
            } else {
                mSearchDataNsrzg.setState(1);
            }
        } else {
            mSearchDataNsrzg.setState(2);
        }

        return mSearchDataNsrzg;
    }

    /**
     * True when the text of the font elements under row-gdsite-02-contentlist-01, after trimming,
     * is empty, which includes the case where that element is absent.
     */
    private boolean checkIsHasData(String htmlCode) {
        boolean result = false;
        Document doc = Jsoup.parse(htmlCode);
        String erroMessage = doc.getElementsByClass("row-gdsite-02-contentlist-01").select("font").text().toString().trim();
        if (erroMessage.length() == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Applies the same test to td1-wsbs-01-reg-01, so a page fails the check whenever a font
     * element there has text.
     */
    private boolean checkCodeisRight(String htmlCode) {
        boolean result = false;
        Document doc = Jsoup.parse(htmlCode);
        String erroMessage = doc.getElementsByClass("td1-wsbs-01-reg-01").select("font").text().toString();
        if (erroMessage.length() == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Reads the whole response as UTF-8, line by line, appending \n after each line. Any exception
     * is printed and whatever was read up to that point is returned, which is the empty string
     * when the connection failed outright. Callers treat only the empty string as a failed fetch.
     */
    private String getHtmlCodeByUrl(String StrUrl) {
        StringBuffer stb = new StringBuffer();
        BufferedReader br = null;

        try {
            URL url = new URL(StrUrl);
            URLConnection uc = url.openConnection();
            br = new BufferedReader(new InputStreamReader(uc.getInputStream(), "UTF-8"));

            while(true) {
                String temp;
                if ((temp = br.readLine()) == null) {
                    br.close();
                    return stb.toString();
                }

                stb.append(temp).append("\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return stb.toString();
        } finally {
            // Closes the reader on every exit path, though the success path has already closed it,
            // and ignores any error from closing.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception closeEx) {
                }
            }
        }
    }

    /**
     * Builds one ArticlesListItem per li under leftpage elements: the span text goes into both
     * subtitle and date, and the link text and href go into title and URL. Any exception,
     * including a malformed paging script, yields state 2. State 0 means both the list and the
     * paging numbers were read.
     */
    private ArticlesLists htmlCodeGetArticlesListsData(String htmlCode) {
        ArticlesLists mArticlesListsData = new ArticlesLists();

        try {
            Document document = Jsoup.parse(htmlCode);
            Elements doc = document.getElementsByClass("leftpage");
            Elements lis = doc.select("li");
            ArrayList titleUrlAndTitles = new ArrayList();
            Iterator liIterator = lis.iterator();

            while(liIterator.hasNext()) {
                Element li = (Element)liIterator.next();
                ArticlesListItem articlesListUrl = new ArticlesListItem();
                articlesListUrl.setSubTitle(li.select("span").text());
                articlesListUrl.setTitleName(li.select("a").text());
                articlesListUrl.setArticlesUrl(li.select("a").attr("href"));
                articlesListUrl.setDate(li.select("span").text());
                titleUrlAndTitles.add(articlesListUrl);
            }

            mArticlesListsData.setTitleLists(titleUrlAndTitles);
            // The paging script carries "total,current" after a fixed 15-character prefix
            String pageScript = doc.select("div.clear > script").html().substring(15);
            // Example: a remainder of '12, 3' becomes '12,3', giving total 12 and current 3. The
            // second token must be a bare integer, otherwise parseInt throws and state 2 is set
            // with the titles already stored.
            pageScript = pageScript.replaceAll(" ", "");
            String[] pageIndexes = pageScript.split(",");
            mArticlesListsData.setTotalIndex(Integer.parseInt(pageIndexes[0]));
            mArticlesListsData.setNowIndex(Integer.parseInt(pageIndexes[1]));
            mArticlesListsData.setState(0);
            return mArticlesListsData;
        } catch (Exception ex) {
            mArticlesListsData.setState(2);
            return mArticlesListsData;
        }
    }

    /**
     * Narrows the page to the newscontent elements, then reparses that fragment three times. It
     * takes the title from contenttitle; the date, source and writer from the first three span
     * elements under contentdata, in that order; and the body HTML from the element with id
     * contentpp. Missing spans only leave those fields unset. Any exception, such as no contentpp
     * element, gives state 2, otherwise state 0.
     */
    private Articles htmlCodeGetArticlesData(String htmlCode) {
        Articles mArticlesData = new Articles();

        try {
            String newsContent = Jsoup.parse(htmlCode).getElementsByClass("newscontent").toString();
            mArticlesData.setTitle(Jsoup.parse(newsContent).getElementsByClass("contenttitle").text());
            Document contentdata = Jsoup.parse(Jsoup.parse(newsContent).getElementsByClass("contentdata").html());
            Elements conDatas = contentdata.select("span");
            ArrayList subTitle = new ArrayList();
            Iterator elementsIterator = conDatas.iterator();

            while(elementsIterator.hasNext()) {
                Element con = (Element)elementsIterator.next();
                subTitle.add(con.text());
            }

            if (subTitle.size() > 0) {
                mArticlesData.setDate((String)subTitle.get(0));
            }

            if (subTitle.size() > 1) {
                mArticlesData.setFrom((String)subTitle.get(1));
            }

            if (subTitle.size() > 2) {
                mArticlesData.setWriter((String)subTitle.get(2));
            }

            String body = Jsoup.parse(newsContent).getElementById("contentpp").html();
            Document jDoc = Jsoup.parse(body);
            Elements images = jDoc.select("img");
            Elements styles = jDoc.select("style");
            // Image addresses come from each img element's oldsrc attribute, not src, in document
            // order.
            if (images != null) {
                ArrayList imageUrl = new ArrayList();
                Iterator imageIterator = images.iterator();

                while(imageIterator.hasNext()) {
                    Element img = (Element)imageIterator.next();
                    imageUrl.add(img.attr("oldsrc"));
                }

                mArticlesData.setImageUrls(imageUrl);
            }

            Iterator styleIterator = styles.iterator();

            // Style blocks are removed by exact text match of each style element's serialized HTML
            // against the body string.
            while(styleIterator.hasNext()) {
                Element style = (Element)styleIterator.next();
                body = body.replace(style.outerHtml(), "");
            }

            mArticlesData.setHtmlBody(body);
            mArticlesData.setState(0);
            return mArticlesData;
        } catch (Exception ex) {
            mArticlesData.setState(2);
            ex.printStackTrace();
            return mArticlesData;
        }
    }
}

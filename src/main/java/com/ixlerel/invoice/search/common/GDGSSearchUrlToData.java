/*
 * Parses pages from a tax portal into model objects with jsoup. The article methods fetch a URL
 * through getHtmlCodeByUrl and then parse either a single article or an article list; getTsl,
 * getXydj and getNsrzg instead take HTML that was already fetched, and doPostInXydj passes its
 * reply to getXydj. Every result carries a state code, but the meaning changes by method: getTsl
 * and getNsrzg use 1 for found, 0 for none and 2 for an error notice on the page, getXydj uses 0
 * for found and 1 otherwise, and the article parsers use 0 for success, 1 for an empty fetch and 2
 * for a parse failure.
 */
package com.ixlerel.invoice.search.common;

import com.gartevex.obvalix.model.Articles;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;
import com.gartevex.obvalix.model.SearchDataNsrzg;
import com.gartevex.obvalix.model.SearchDataTsl;
import com.gartevex.obvalix.model.SearchItemTsl;
import com.ixlerel.invoice.search.model.SearchDataXydj;
import com.ixlerel.invoice.search.model.SearchItemXydj;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GDGSSearchUrlToData {
	public Articles changeUrlToArticlesData(String url) {
		Articles result = new Articles();
		String htmlCode = getHtmlCodeByUrl(url);
		// An empty string means the fetch failed before any line was read, or the page itself was
		// empty.
		if (htmlCode.equals("")) {
			result.setState(1);
			return result;
		} else {
			// The parsed object replaces result, so the URL is set on it only after parsing.
			result = htmlCodeGetArticlesData(htmlCode);
			result.setUrl(url);
			return result;
		}

	}

	public ArticlesLists changeUrlToArticlesListsData(String url) {
		ArticlesLists result = new ArticlesLists();
		String htmlCode = getHtmlCodeByUrl(url);
		if (htmlCode.equals("")) {
			result.setState(1);
			return result;
		} else {
			result = htmlCodeGetArticlesListsData(htmlCode);
			return result;
		}

	}

	public SearchDataTsl getTsl(String htmlCode) {// 通用分析html查询税率
		SearchDataTsl result = new SearchDataTsl();
		// A non-empty notice in the error cell means the query was rejected, which gives state 2
		// with no rows.
		if (checkCodeisRight(htmlCode)) {
			Elements ee = Jsoup.parse(htmlCode).getElementsByClass("tablelist01").select("tr");
			List<SearchItemTsl> tslData = new ArrayList<SearchItemTsl>();

			for (Element e : ee) {
				String tslItemStr = e.select("td").text().trim().toString();
				// The text of all cells in a row is joined with spaces and then split on single
				// spaces. For example, cells 101, Steel, ton and 13% give the parts 101, Steel,
				// ton and 13% in that order. A cell value that contains a space adds parts and
				// shifts the later fields, and parts after the fourth are ignored.
				if (tslItemStr.length() > 7) {// 控制长度，找出规律
					String[] data = tslItemStr.split(" ");
					if (data.length < 4) {
						continue;
					}
					SearchItemTsl tslItem = new SearchItemTsl();
					tslItem.setProductCode(data[0]);
					tslItem.setProductName(data[1]);
					tslItem.setProductUnit(data[2]);
					tslItem.setProductTsl(data[3]);
					tslData.add(tslItem);
				}
			}
			if (tslData.size() > 0) {
				result.setState(1);// 查到数据
				result.setProductDataTsl(tslData);
			} else {
				result.setState(0);
			}

		} else {
			result.setState(2);
		}
		return result;
	}

	public SearchDataXydj getXydj(String htmlCode) {// 广东国税查询信用等级
		SearchDataXydj result = new SearchDataXydj();

		// When the notice area holds text, the state is 1, the same value as an empty result.
		if (checkIsHasData(htmlCode)) {
			Elements ee = Jsoup.parse(htmlCode).getElementsByClass("botrow-gdsite-02-contentlist-01").select("tr");
			List<SearchItemXydj> xydjData = new ArrayList<SearchItemXydj>();

			for (Element e : ee) {
				String xydjItemStr = e.select("td").text().trim().toString();
				if (xydjItemStr.length() > 20) {// 用长度过滤表头等行
					String[] data = xydjItemStr.split(" ");
					if (data.length < 4) {
						continue;
					}
					// The header row is longer than the filter length too, so it is recognized and
					// skipped by the label in its first cell.
					if (!"纳税人识别号".equals(data[0])) {
						SearchItemXydj xydjItem = new SearchItemXydj();
						xydjItem.setSwdjNumber(data[0]);
						xydjItem.setNsrName(data[1]);
						xydjItem.setSaveKind(data[2]);
						xydjItem.setJydArea(data[3]);
						xydjData.add(xydjItem);
					}

				}
			}
			// These states are the reverse of getTsl's: here 0 means rows were found.
			if (xydjData.size() > 0) {
				result.setState(0);// 查到数据
				result.setXydjData(xydjData);
			} else {
				result.setState(1);
			}
		} else {
			result.setState(1);// 不做错误处理
		}

		return result;
	}

	public SearchDataNsrzg getNsrzg(String htmlCode) {// 广东国税查询纳税人资格
		SearchDataNsrzg result = new SearchDataNsrzg();
		if (checkCodeisRight(htmlCode)) {

			Element resultArea = Jsoup.parse(htmlCode).getElementById("haveResultArea");
			// A page without the result container gives an empty list, which leads to state 0
			// rather than a NullPointerException.
			Elements datas = resultArea == null ? new Elements() : resultArea.getElementsByClass("tablelist01");
			int datas_Size = datas.size();
			if (datas_Size >= 1) {
				int i = 0;
				// Only tables 0 and 2 are read. Table 0's td cells 0 and 1 give the taxpayer
				// number and name, table 2's th cells 0 to 2 give the qualification name and its
				// start and end, and table 1 is skipped.
				for (Element e : datas) {

					if (i == 0) {// 获取纳税人信息
						Elements data0 = e.select("td");
						int index = 0;
						for (Element e2 : data0) {
							if (index == 0) {// 纳税人识别号
								result.setNsrsbNumber(e2.text().trim().toString());
							}
							if (index == 1) {// 纳税人名称
								result.setNsrName(e2.text().trim().toString());
							}
							index = index + 1;
						}
					}

					if (i == 2) {// 获取资格信息
						Elements data2 = e.select("th");
						int index = 0;
						for (Element e2 : data2) {
							if (index == 0) {// 资格名称
								result.setZgName(e2.text().trim().toString());
							}
							if (index == 1) {// 有效起始时间
								result.setBeginDate(e2.text().trim().toString());
							}
							if (index == 2) {// 有效截止时间
								result.setEndDate(e2.text().trim().toString());
							}
							index = index + 1;

						}
					}

					i = i + 1;
				}
				// Data counts as found only when both the qualification name and the taxpayer name
				// came out non-empty.
				if (result.getZgName().length() > 0 && result.getNsrName().length() > 0) {
					result.setState(1);// 查到数据
				} else {
					result.setState(0);
				}
			} else {
				result.setState(0);
			}
		} else {
			result.setState(2);
		}
		return result;
	}

	/**
	 * 判断信用等级查询结果页是否有错误提示
	 * 
	 * @param htmlCode
	 * @return 有错误提示则返回false错误提示里没内容则返回true
	 */
	private boolean checkIsHasData(String htmlCode) {
		// Only the font text inside the notice row is checked, and it is trimmed, so a notice made
		// of whitespace still counts as no error.
		boolean result = false;
		String erroMessage = Jsoup.parse(htmlCode).getElementsByClass("row-gdsite-02-contentlist-01").select("font").text().toString()
				.trim();
		if (erroMessage.length() == 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断是否有错误提示字样
	 * 
	 * @param htmlCode
	 * @return 有错误提示则返回false错误提示里没内容则返回true
	 */
	private boolean checkCodeisRight(String htmlCode) {
		boolean result = false;
		String erroMessage = Jsoup.parse(htmlCode).getElementsByClass("td1-wsbs-01-reg-01").select("font").text().toString();
		if (erroMessage.length() == 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 通过Url获取htmlCode
	 * 
	 * @param url
	 * @return 页面内容，出错时为已读到的部分
	 */
	private String getHtmlCodeByUrl(String url) {
		URL nwurl = null;
		URLConnection uc = null;
		BufferedReader br = null;
		StringBuffer stb = new StringBuffer();
		InputStreamReader in;
		try {
			nwurl = new URL(url);
			uc = nwurl.openConnection();
			in = new InputStreamReader(uc.getInputStream(), "UTF-8");
			br = new BufferedReader(in);
			String temp;
			while ((temp = br.readLine()) != null) {
				stb.append(temp).append("\n");
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// On an exception this returns whatever was read so far, possibly an empty string, which
		// the callers treat as a failed fetch.
		return stb.toString();
	}

	private ArticlesLists htmlCodeGetArticlesListsData(String htmlCode) {
		ArticlesLists articlesLists = new ArticlesLists();
		try {
			Elements doc = Jsoup.parse(htmlCode).getElementsByClass("leftpage");
			Elements lis = doc.select("li");
			ArrayList<ArticlesListItem> titleUrlAndTitles = new ArrayList<ArticlesListItem>();
			for (Element li : lis) {
				ArticlesListItem articlesListUrl = new ArticlesListItem();
				// The span text of each item is stored both as the subtitle and as the date.
				articlesListUrl.setSubTitle(li.select("span").text());
				articlesListUrl.setTitleName(li.select("a").text());
				articlesListUrl.setArticlesUrl(li.select("a").attr("href"));
				articlesListUrl.setDate(li.select("span").text());
				titleUrlAndTitles.add(articlesListUrl);
			}
			articlesLists.setTitleLists(titleUrlAndTitles);
			// 分页脚本中的参数：总页数,当前页
			String indexs = doc.select("div.clear > script").html();
			// The paging script is cut after its first 15 characters, its spaces are removed and
			// it is split on commas. For example, a remainder of "12, 3, 20)" becomes "12,3,20)",
			// which gives a total of 12 and a current page of 3.
			indexs = indexs.substring(15).replaceAll(" ", "");
			String[] indexf = indexs.split(",");
			articlesLists.setTotalIndex(Integer.parseInt(indexf[0]));
			articlesLists.setNowIndex(Integer.parseInt(indexf[1]));
			articlesLists.setState(0);
		} catch (Exception e) {
			articlesLists.setState(2);
		}
		return articlesLists;
	}

	private Articles htmlCodeGetArticlesData(String htmlCode) {
		Articles articles = new Articles();
		try {
			// The newscontent block is serialized and parsed again, so every later lookup searches
			// only inside it.
			String doc = Jsoup.parse(htmlCode).getElementsByClass("newscontent").toString();
			articles.setTitle(Jsoup.parse(doc).getElementsByClass("contenttitle").text());
			Document contentdata = Jsoup.parse(Jsoup.parse(doc).getElementsByClass("contentdata").html());
			Elements conDatas = contentdata.select("span");
			ArrayList<String> subTitle = new ArrayList<String>();
			for (Element con : conDatas) {
				subTitle.add(con.text());
			}
			// The spans are read in order as date, source and writer; any that are missing leave
			// those fields unset.
			if (subTitle.size() > 0) {
				articles.setDate(subTitle.get(0));
			}
			if (subTitle.size() > 1) {
				String from = subTitle.get(1);
				articles.setFrom(from);
			}
			if (subTitle.size() > 2) {
				articles.setWriter(subTitle.get(2));
			}
			// When there is no contentpp element, html() throws a NullPointerException, which the
			// catch below turns into state 2.
			String body = Jsoup.parse(doc).getElementById("contentpp").html();
			Document jDoc = Jsoup.parse(body);
			Elements images = jDoc.select("img");
			Elements styles = jDoc.select("style");
			if (images != null) {
				ArrayList<String> imageUrl = new ArrayList<String>();
				for (Element img : images) {
					// Image addresses come from the oldsrc attribute, not from src.
					imageUrl.add(img.attr("oldsrc"));
				}
				articles.setImageUrls(imageUrl);
			}

			// 去掉正文中的style标签
			for (Element style : styles) {
				body = body.replace(style.outerHtml(), "");
			}

			articles.setHtmlBody(body);
			articles.setState(0);
		} catch (Exception e) {
			articles.setState(2);
			e.printStackTrace();
		}
		return articles;
	}

}

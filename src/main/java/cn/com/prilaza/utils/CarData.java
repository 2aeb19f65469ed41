/*
 * Static helpers that build query URLs for the dealer and car-data services, fetch them through
 * HttpUtils, and parse the JSON with a shared Gson or with org.json into entity objects. Most
 * query methods send an int parameter only when it is nonzero and a string only when it is
 * non-empty, and return null when the response is empty. The upload methods send form fields as
 * GET parameters and give back the server's raw reply, or a boolean for favorites.
 */
package cn.com.prilaza.utils;

import android.text.TextUtils;

import cn.com.prilaza.entity.Album;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.entity.CarSeriesPhoto;
import cn.com.prilaza.entity.CarSeriesPhotoCount;
import cn.com.prilaza.entity.City;
import cn.com.prilaza.entity.Company;
import cn.com.prilaza.entity.ModelDetailInfo;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.Picture;
import cn.com.prilaza.entity.Pictures;
import cn.com.prilaza.entity.Province;
import cn.com.prilaza.entity.Row;
import cn.com.prilaza.entity.YuYueAndBaoYang;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarData {
    /**
     * Shared by every parser in this class; a Gson instance can be used from several threads.
     */
    static Gson gson = new Gson();

    /**
     * 获取所有下级车系(专营店)
     */
    public static ArrayList<CarSeries> getCarSeriesList(int dealerId,
                                                        int brandId, int companyId, int seriesId, String seriesName,
                                                        String imageSize) {
        ArrayList<CarSeries> serieslist = null;
        String jsonPath = "http://dealer.carsite.example/api/GetDealerDownSeriesInfo.ashx?"
                + "dealerId=";
        // dealerId is always sent, even when 0. For example dealerId 5, brandId 0, companyId 7
        // gives ?dealerId=5&companyId=7.
        jsonPath += dealerId;
        if (brandId != 0) {
            jsonPath += "&brandId=" + brandId;
        }
        if (companyId != 0) {
            jsonPath += "&companyId=" + companyId;
        }
        if (seriesId != 0) {
            jsonPath += "&seriesId=" + seriesId;
        }
        if (!TextUtils.isEmpty(seriesName)) {
            try {
                jsonPath += "&seriesName=" + URLEncoder.urlEncoder(seriesName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(imageSize)) {
            jsonPath += "&imageSize=" + imageSize;
        }
        String json = HttpUtils.getJSONStr(jsonPath);

        // An empty or null body gives null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(json)) {

            return null;
        }
        serieslist = gson.fromJson(json,
                new TypeToken<ArrayList<CarSeries>>() {
                }.getType());

        // Orders by companyId ascending so series of one company sit together. Collections.sort is
        // stable, so ties keep the server's order.
        Collections.sort(serieslist, new Comparator<CarSeries>() {

            @Override
            public int compare(CarSeries lhs, CarSeries rhs) {
                return lhs.companyId - rhs.companyId;
            }
        });
        return serieslist;
    }

    /**
     * 车系图片获取(专营店)
     */

    public static ArrayList<CarSeriesPhoto> getCarSeriesPhotoList(int dealerId,
                                                                  int seriesId, int modelId, String imageSize, String bigImageSize) {
        ArrayList<CarSeriesPhoto> photolist = null;
        // A dealerId of 0 returns null before any request, while the other dealer queries send a 0
        // id anyway.
        if (dealerId == 0)
            return photolist;
        String jsonPath = "http://dealer.carsite.example/api/GetDealerDownSeriesPhoto.ashx";
        jsonPath += "?dealerId=" + dealerId;
        if (seriesId != 0) {
            jsonPath += "&seriesId=" + seriesId;
        }
        if (modelId != 0) {
            jsonPath += "&modelId=" + modelId;
        }
        if (!TextUtils.isEmpty(imageSize)) {
            jsonPath += "&imageSize=" + imageSize;
        }
        if (!TextUtils.isEmpty(bigImageSize)) {
            jsonPath += "&bigImageSize=" + bigImageSize;
        }
        System.out.println(jsonPath);

        // Fetched with doGET rather than getJSONStr.
        String json = HttpUtils.doGET(jsonPath);

        if (TextUtils.isEmpty(json)) {
            System.out.println("json is null");
            return photolist;
        }

        photolist = gson.fromJson(json,
                new TypeToken<ArrayList<CarSeriesPhoto>>() {
                }.getType());

        return photolist;
    }

    /**
     * 城市列表查询(专营店)
     */
    public static ArrayList<City> getCityList(int provinceId, int cityId) {
        ArrayList<City> citylist = null;
        String jsonPath = "http://dealer.carsite.example/api/GetCityInfo.ashx";

        String _provinceId = "provinceId=";
        String _cityId = "cityId=";

        // Both keys are always sent, and a 0 id leaves its value blank. For example provinceId 3,
        // cityId 0 gives ?provinceId=3&cityId=.
        if (provinceId != 0)
            _provinceId += provinceId;

        if (cityId != 0) {
            _cityId += cityId;

        }
        String json = HttpUtils.getJSONStr(jsonPath + "?" + _provinceId + "&"
                + _cityId);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        citylist = gson.fromJson(json, new TypeToken<ArrayList<City>>() {
        }.getType());

        return citylist;
    }

    /**
     * 获取生产厂商列表(专营店)
     */
    public static ArrayList<Company> getCompanyList(int dealerId, int brandId,
                                                    int companyId, String companyName) {
        ArrayList<Company> companylist = null;
        String jsonPath = "http://dealer.carsite.example/api/GetDealerDownCompanyInfo.ashx";
        // Same filter rules as getCarSeriesList: dealerId always, the other ids when nonzero, and
        // the encoded name when non-empty.
        jsonPath += "?dealerId=" + dealerId;
        if (brandId != 0) {
            jsonPath += "&brandId=" + brandId;
        }
        if (companyId != 0) {
            jsonPath += "&companyId=" + companyId;
        }
        if (!TextUtils.isEmpty(companyName)) {
            try {
                jsonPath += "&companyName=" + URLEncoder.urlEncoder(companyName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String json = HttpUtils.getJSONStr(jsonPath);

        if (TextUtils.isEmpty(json))
            return null;

        companylist = gson.fromJson(json, new TypeToken<ArrayList<Company>>() {
        }.getType());

        return companylist;
    }


    /**
     * Returns the row list of only the first ModelDetailInfo. An empty body or an empty array
     * gives null.
     */
    public static ArrayList<Row> getModelDetailInfo(int modelId) {
        ArrayList<ModelDetailInfo> modelDetailInfolist = null;
        String jsonPath = "http://api.tool.carsite.example/mobile/downModelDetail.do?modelId=";

        jsonPath += modelId;
        String json = HttpUtils.getJSONStr(jsonPath);
        System.out.println(json);
        if (TextUtils.isEmpty(json))
            return null;

        modelDetailInfolist = gson.fromJson(json,
                new TypeToken<ArrayList<ModelDetailInfo>>() {
                }.getType());
        // Guards the get(0) calls below; any elements after the first are ignored.
        if (modelDetailInfolist.isEmpty())
            return null;

        System.out.println(modelDetailInfolist.get(0).getRowList().size());

        return modelDetailInfolist.get(0).getRowList();
    }

    /**
     * 获取车型列表
     */
    public static ArrayList<ModelInfo> getModelInfoList(int dealerId,
                                                        int brandId, int companyId, int seriesId, int modelId,
                                                        String modelName, String imageSize) {
        ArrayList<ModelInfo> modelInfolist = null;
        String jsonPath = "http://dealer.carsite.example/api/GetDealerDownModelInfo.ashx";

        // Same query building as getCarSeriesList, with a modelId and an encoded modelName added.
        jsonPath += "?dealerId=" + dealerId;
        if (brandId != 0)
            jsonPath += "&brandId=" + brandId;
        if (companyId != 0)
            jsonPath += "&companyId=" + companyId;
        if (seriesId != 0)
            jsonPath += "&seriesId=" + seriesId;
        if (modelId != 0)
            jsonPath += "&modelId=" + modelId;

        if (!TextUtils.isEmpty(modelName))
            try {
                jsonPath += "&modelName=" + URLEncoder.urlEncoder(modelName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        if (!TextUtils.isEmpty(imageSize))
            jsonPath += "&imageSize=" + imageSize;

        String json = HttpUtils.getJSONStr(jsonPath);

        System.out.println("------------------>" + jsonPath); // 车型获取列表
        if (TextUtils.isEmpty(json))
            return null;

        modelInfolist = gson.fromJson(json,
                new TypeToken<ArrayList<ModelInfo>>() {
                }.getType());

        // Sorted by modelId ascending before returning.
        Collections.sort(modelInfolist, new Comparator<ModelInfo>() {

            @Override
            public int compare(ModelInfo lhs, ModelInfo rhs) {
                return lhs.modelId - rhs.modelId;
            }
        });

        return modelInfolist;
    }

    /*
     * 获得省份信息
     */
    public static Province getProvince(int provinceId) throws JSONException {
        // Parses only the first array element by hand. An empty body, a body that is not an array,
        // an empty array, or a missing key throws the declared JSONException to the caller.
        String jsonPath = "http://dealer.carsite.example/api/GetProvinceInfo.ashx";
        jsonPath += "?provinceId=" + provinceId;

        String json = HttpUtils.getJSONStr(jsonPath);
        JSONArray ja = new JSONArray(json);
        JSONObject jo = ja.getJSONObject(0);

        System.out.println(json);
        Province province = new Province();
        province.provinceId = jo.getInt("provinceId");
        province.provinceName = jo.getString("provinceName");
        province.shortName = jo.getString("shortName");

        return province;
    }

    /*
     * 获得省份列表
     */
    public static ArrayList<Province> getProvinceList() {
        ArrayList<Province> provinceList = null;
        // Same endpoint as getProvince, sent without a query string and parsed by Gson into a
        // list.
        String jsonPath = "http://dealer.carsite.example/api/GetProvinceInfo.ashx";

        String json = HttpUtils.getJSONStr(jsonPath);


        if (TextUtils.isEmpty(json))
            return null;

        provinceList = gson.fromJson(json,
                new TypeToken<ArrayList<Province>>() {
                }.getType());

        return provinceList;
    }

    public static ArrayList<CarSeriesPhotoCount> getSeriesPhotoCountList(
            int seriesId, int modelId) {
        ArrayList<CarSeriesPhotoCount> PhotoCountList = null;

        String jsonPath = "http://api.carsite.example/muser/downSeriesPhotoCount.do?";

        // At least one id must be nonzero, or null is returned with no request. The first
        // parameter has no leading & because the URL already ends in ?. For example seriesId 0,
        // modelId 9 gives ?modelId=9.
        if (seriesId != 0 || modelId != 0) {
            if (seriesId != 0) {
                jsonPath += "seriesId=" + seriesId;
                if (modelId != 0)
                    jsonPath += "&modelId=" + modelId;
            } else if (modelId != 0) {
                jsonPath += "modelId=" + modelId;
            }
        } else {
            return null;
        }

        String json = HttpUtils.getJSONStr(jsonPath);

        if (TextUtils.isEmpty(json))
            return null;

        PhotoCountList = gson.fromJson(json,
                new TypeToken<ArrayList<CarSeriesPhotoCount>>() {
                }.getType());

        return PhotoCountList;
    }

    // //////////////////////////////////////////////////////////上传专营店数据//////////////////////////////////////////////////////////
    public static String upLoadXUNJIA(YuYueAndBaoYang yb) {
        String url = "http://dealer.carsite.example/Ajax/XunJiaHandler.ashx?";
        // dealersId is written without & because the URL ends in ?. Every later field is appended
        // only when it is nonzero or non-empty, and strings are encoded first.
        if (yb.dealersId != 0)
            url += "dealersId=" + yb.dealersId;
        if (yb.brandId != 0)
            url += "&brandId=" + yb.brandId;
        if (!TextUtils.isEmpty(yb.brandName))
            try {
                url += "&brandName=" + URLEncoder.urlEncoder(yb.brandName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (yb.seriesId != 0)
            url += "&seriesId=" + yb.seriesId;
        if (!TextUtils.isEmpty(yb.seriesName)) {
            try {
                url += "&seriesName=" + URLEncoder.urlEncoder(yb.seriesName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        if (yb.modelId != 0)
            url += "&modelId=" + yb.modelId;
        if (!TextUtils.isEmpty(yb.modelName)) {
            try {
                url += "&modelName=" + URLEncoder.urlEncoder(yb.modelName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(yb.contact)) {
            try {
                // Here the contact field goes under the key username and the remarks go under
                // remark. UpLoadShiCheAndBaoYang sends them as contact and remarks.
                url += "&username=" + URLEncoder.urlEncoder(yb.contact);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(yb.phone)) {
            try {
                url += "&phone=" + URLEncoder.urlEncoder(yb.phone);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (yb.provinceId != 0)
            url += "&provinceId=" + yb.provinceId;
        if (yb.cityId != 0)
            url += "&cityId=" + yb.cityId;
        if (!TextUtils.isEmpty(yb.remarks)) {
            try {
                url += "&remark=" + URLEncoder.urlEncoder(yb.remarks);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Returns the server's reply text for the caller to interpret.
        return HttpUtils.doGET(url);
    }

    /**
     * Same field rules as upLoadXUNJIA, with yuYueDate added and type appended unconditionally at
     * the end.
     */
    public static String UpLoadShiCheAndBaoYang(YuYueAndBaoYang yb) {
        String url = "http://dealer.carsite.example/api/DealerUpLoadCarBaoYang.ashx?";
        if (yb.dealersId != 0)
            url += "dealersId=" + yb.dealersId;
        if (yb.brandId != 0)
            url += "&brandId=" + yb.brandId;
        if (!TextUtils.isEmpty(yb.brandName))
            try {
                url += "&brandName=" + URLEncoder.urlEncoder(yb.brandName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (yb.seriesId != 0)
            url += "&seriesId=" + yb.seriesId;
        if (!TextUtils.isEmpty(yb.seriesName))
            try {
                url += "&seriesName=" + URLEncoder.urlEncoder(yb.seriesName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (yb.modelId != 0)
            url += "&modelId=" + yb.modelId;
        if (!TextUtils.isEmpty(yb.modelName))
            try {
                url += "&modelName=" + URLEncoder.urlEncoder(yb.modelName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (!TextUtils.isEmpty(yb.contact))
            try {
                url += "&contact=" + URLEncoder.urlEncoder(yb.contact);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (!TextUtils.isEmpty(yb.phone))
            try {
                url += "&phone=" + URLEncoder.urlEncoder(yb.phone);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (yb.provinceId != 0)
            url += "&provinceId=" + yb.provinceId;
        if (yb.cityId != 0)
            url += "&cityId=" + yb.cityId;
        if (!TextUtils.isEmpty(yb.yuYueDate))
            try {
                url += "&yuYueDate=" + URLEncoder.urlEncoder(yb.yuYueDate);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        if (!TextUtils.isEmpty(yb.remarks))
            try {
                url += "&remarks=" + URLEncoder.urlEncoder(yb.remarks);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        // type is appended with no zero or emptiness check, so every request carries it.
        url += "&type=" + yb.type;

        return HttpUtils.doGET(url);
    }

    public static boolean upLoadUserFavoriteData(int modelId,
                                                 String userTerminalSn, String userTerminalModel,
                                                 String userMobile) {
        // Returns false without a request when modelId is 0. Otherwise it returns true only when
        // the reply equals the exact success text.
        boolean is = false;
        String url = "";
        if (modelId != 0) {
            url = "http://api.carsite.example/muser/upLoadUserFavorite.do?"
                    + "modelId=" + modelId;
            try {
                // All three values are encoded in one try, so a failure here drops this value and
                // every later one.
                url += "&userTerminalSn=" + URLEncoder.urlEncoder(userTerminalSn);
                url += "&userTerminalModel=" + URLEncoder.urlEncoder(userTerminalModel);
                url += "&userMobile=" + URLEncoder.urlEncoder(userMobile);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String str = HttpUtils.doGET(url);

            // A null reply leaves the result false.
            if (str != null) {
                is = str.equals("收藏成功");
            }
        }
        return is;
    }

    public static ArrayList<Album> getAlbumList(String brandId,
                                                String seriesId, String companyId, String modelId) {
        ArrayList<Album> albumList = null;
        String url = "http://api.tool.carsite.example/mobile/downShiPaiAlbumList.do?";

        // The ids arrive as strings and are inserted without encoding. brandId, seriesId and
        // companyId are always present; modelId is added only when non-empty.
        url += "brandId=" + brandId + "&seriesId=" + seriesId + "&companyId="
                + companyId;
        if (!TextUtils.isEmpty(modelId))
            url += "&modelId=" + modelId;

        String json = HttpUtils.doGET(url);
        Type type = new TypeToken<ArrayList<Album>>() {
        }.getType();
        // Unlike the other fetchers there is no empty check before Gson parses the reply.
        albumList = gson.fromJson(json, type);

        return albumList;
    }

    /**
     * Fetches one page of an album's photos. The reply is an array whose first object holds paging
     * counts and a list array. That list is turned back into text with toString and handed to
     * Gson.
     */
    public static Pictures getCarSeriesPhotoList(String album_id, int pageStart,
                                                 int mPageSize) {
        Pictures pictures = null;
        String url = "http://api.tool.carsite.example/mobile/downAlbumPhotoList.do?";

        url += "albumId=" + album_id + "&pagekeys=" + pageStart + "&pagesize="
                + mPageSize;

        String json = HttpUtils.doGET(url);
        if (TextUtils.isEmpty(json))
            return null;

        // Any missing key or malformed structure makes the whole result null rather than a partly
        // filled Pictures.
        try {
            JSONArray ja = new JSONArray(json);
            JSONObject jo = ja.getJSONObject(0);

            ja = jo.getJSONArray("list");

            pictures = new Pictures();
            pictures.total = jo.getInt("total");
            pictures.pageCount = jo.getInt("pageCount");
            pictures.pagekeys = jo.getInt("pagekeys");
            pictures.pagesize = jo.getInt("pagesize");

            Type type = new TypeToken<ArrayList<Picture>>() {
            }.getType();
            pictures.list = gson.fromJson(ja.toString(), type);

        } catch (JSONException e) {
            e.printStackTrace();
            pictures = null;
        }

        return pictures;
    }

}

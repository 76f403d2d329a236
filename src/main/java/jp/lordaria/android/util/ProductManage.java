/*
 * Parses JSON array strings of product data into the static collections in Global. Three relation
 * parsers turn rows of product_id and rel_product_id into maps from a panel ID to a list of
 * related IDs. parceProductJsonArray builds a SolarPanel, PowCon, JointBox or ColorMonitor for
 * each row according to product_type and appends it to the matching Global list. Every method only
 * adds to what Global already holds, so parsing the same input twice doubles the entries. A
 * JSONException stops a parse at the failing row and logs it, and rows added before it stay in
 * place.
 */
package jp.lordaria.android.util;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 製品情報のJson配列を解析するクラス
 *
 */
public class ProductManage {

      /**
       * Shared tag for every Log.d call in this class.
       */
      private static final String LOG_TAG = "ProductManage";

      /**
       * モニター関連のJson配列を解析して各モニター対応パネルのHashMapを作成<br>
       * パネルのID(String) → 対応モニターのIDリスト(ArrayList&lt;String&gt;)<br>
       *
       * @param monitorJsonString モニター関連Jsonの文字列
       */
      public static void parceMonitorRelJsonArray(String monitorJsonString)
      {
          try {
              // The JSONArray constructor throws JSONException when the text is not a JSON array;
              // the catch below then logs it and nothing is added.
              JSONArray peopleArray = new JSONArray(monitorJsonString);
              int numberOfMonitorRelObjects = peopleArray.length();
              Log.d(LOG_TAG, "モニターのリレーJson配列の数: "
                      + numberOfMonitorRelObjects);
              for (int i = 0; i < numberOfMonitorRelObjects; i++) {
                  JSONObject obj = peopleArray.getJSONObject(i);
                  // getString throws JSONException when a key is missing, which ends the loop at
                  // that row and skips the rows after it.
                  String panelId = obj.getString("product_id");
                  String monitorId = obj.getString("rel_product_id");
                  // Appending to an existing list lets one panel map to several monitors: rows
                  // (P1, M1) and (P1, M2) give P1 → [M1, M2]. The same pair appearing twice is
                  // stored twice.
                  if (Global.monitorRelMap.containsKey(panelId))
                  {
                      Global.monitorRelMap.get(panelId).add(monitorId);
                  }
                  else
                  {
                      ArrayList<String> valueArray = new ArrayList<String>();
                      valueArray.add(monitorId);
                      Global.monitorRelMap.put(panelId, valueArray);
                  }
              }
              Log.d(LOG_TAG, "モニタMapの作成完了!");
          } catch (JSONException e) {
              // The error is only logged, so the caller gets no signal and Global.monitorRelMap
              // may hold only part of the input.
              Log.d(LOG_TAG, "モニターJson配列エラー: " + e);
          }
      }

      /**
       * 接続箱関連のJson配列を解析して各接続箱対応パネルのHashMapを作成<br>
       * パネルのID(String) → 対応接続箱のIDリスト(ArrayList&lt;String&gt;)<br>
       *
       * @param jointBoxJsonString 接続箱関連Jsonの文字列
       */
      public static void parceJointBoxRelJsonArray(String jointBoxJsonString)
      {
          try {
              // Same flow as the monitor parser, filling Global.jointBoxRelMap, but without
              // logging the row count.
              JSONArray peopleArray = new JSONArray(jointBoxJsonString);
              int numberOfJointBoxRelObjects = peopleArray.length();
              for (int i = 0; i < numberOfJointBoxRelObjects; i++) {
                  JSONObject obj = peopleArray.getJSONObject(i);
                  String panelId = obj.getString("product_id");
                  String jointBoxId = obj.getString("rel_product_id");
                  // A panel seen again gets the new ID added to its list; an existing pair is not
                  // checked for, so a repeat is stored twice.
                  if (Global.jointBoxRelMap.containsKey(panelId))
                  {
                      Global.jointBoxRelMap.get(panelId).add(jointBoxId);
                  }
                  else
                  {
                      ArrayList<String> valueArray = new ArrayList<String>();
                      valueArray.add(jointBoxId);
                      Global.jointBoxRelMap.put(panelId, valueArray);
                  }
              }
              Log.d(LOG_TAG, "接続箱Mapの作成完了!");
          } catch (JSONException e) {
              // Logged only, so Global.jointBoxRelMap keeps whatever rows were read before the
              // failure.
              Log.d(LOG_TAG, "接続箱Json配列エラー: " + e);
          }
      }

      /**
       * パワコン関連のJson配列を解析して各パワコン対応パネルのHashMapを作成<br>
       * パネルのID(String) → 対応パワコンのIDリスト(ArrayList&lt;String&gt;)<br>
       *
       * @param powConJsonString パワコン関連Jsonの文字列
       */
      public static void parcePowConRelJsonArray(String powConJsonString)
      {
          try {
              // Same flow again, this time filling Global.powConRelMap.
              JSONArray peopleArray = new JSONArray(powConJsonString);
              int numberOfPowConRelObjects = peopleArray.length();
              Log.d(LOG_TAG, "パワコンのリレーJson配列の数: "
                      + numberOfPowConRelObjects);
              for (int i = 0; i < numberOfPowConRelObjects; i++) {
                  JSONObject obj = peopleArray.getJSONObject(i);
                  String panelId = obj.getString("product_id");
                  String powConId = obj.getString("rel_product_id");
                  // Rows (P1, C1), (P2, C1) and (P1, C2) give P1 → [C1, C2] and P2 → [C1].
                  if (Global.powConRelMap.containsKey(panelId))
                  {
                      Global.powConRelMap.get(panelId).add(powConId);
                  }
                  else
                  {
                      ArrayList<String> valueArray = new ArrayList<String>();
                      valueArray.add(powConId);
                      Global.powConRelMap.put(panelId, valueArray);
                  }
              }
              Log.d(LOG_TAG, "パワコンMapの作成完了!");
          } catch (JSONException e) {
              // Logged only; earlier rows stay in Global.powConRelMap.
              Log.d(LOG_TAG, "パワコンJson配列エラー: " + e);
          }
      }

      /**
       * 商品関連のJson配列を解析。<br>
       * 商品種別(product_type)ごとにインスタンスを作成し、<br>
       * Globalの対応するリストに追加する<br>
       *
       * @param productJsonString 商品関連のJsonの文字列
       */
      public static void parceProductJsonArray(String productJsonString)
      {
          try {
              // Each row becomes at most one product object, added to one of four Global lists.
              JSONArray peopleArray = new JSONArray(productJsonString);
              int numberOfproductObjects = peopleArray.length();
              Log.d(LOG_TAG, "Json配列の要素数: " + numberOfproductObjects);

              for (int i = 0; i < numberOfproductObjects; i++) {
                  JSONObject obj = peopleArray.getJSONObject(i);
                  // product_type is compared as a string; "1" to "4" choose the four kinds, and
                  // any other value skips the row without a log.
                  String categoryID = obj.getString("product_type");
                  if(categoryID.equals("1"))
                  {

                      // JsonオブジェクトからID文字列を取り出す。
                      // ＜パネル＞
                      // 製品のID
                      // 製造元
                      // 製品名
                      // 型番
                      // 定格最大出力
                      float maxPow = 100.0f;
                      // 幅
                      float widthSize = 1000.0f;
                      // 長さ
                      float heightSize = 1000.0f;
                      // 高さ
                      float depthSize = 30.0f;
                      // 価格（税別）
                      int price = 0;
                      // 積み上げ時のマージン値
                      float arrayMargin = 250.0f;
                      // 画像のファイル名
                      String imageFileName = "";
                      // 施工単価＋（枚）
                      int constructBaseCostPerPanel = 0;
                      // 施工単価＋（kW）
                      int constructBaseCostPerKW = 0;
                      // 部材単価＋（枚）
                      int materialBaseCostPerPanel = 0;
                      // 部材単価＋（kW）
                      int materialBaseCostPerKW =0;

                      // 定格最大出力
                      String dataUntrimed =obj.getString("output_amount");
                      // An empty string keeps the default above. Any other text must parse as a
                      // number; a NumberFormatException is not a JSONException, so it is not
                      // caught here and propagates out of the method.
                      if(!dataUntrimed.equals("")){
                          maxPow = Float.parseFloat(dataUntrimed);
                      }
                      // 幅
                      dataUntrimed =obj.getString("width");
                      if(!dataUntrimed.equals("")){
                          // JSON "width", "height" and "depth" map to widthSize, heightSize and
                          // depthSize in the same order the SolarPanel constructor receives them.
                          widthSize = Float.parseFloat(dataUntrimed);
                      }
                      // 長さ
                      dataUntrimed =obj.getString("height");
                      if(!dataUntrimed.equals("")){
                          heightSize = Float.parseFloat(dataUntrimed);
                      }
                      // 高さ
                      dataUntrimed =obj.getString("depth");
                      if(!dataUntrimed.equals("")){
                          depthSize = Float.parseFloat(dataUntrimed);
                      }
                      // 価格（税別）
                      dataUntrimed =obj.getString("sales_price_no_tax");
                      if(!dataUntrimed.equals("")){
                          // Integer.parseInt rejects decimals, so a price such as "1000.0" throws,
                          // unlike the size fields, which are read with parseFloat.
                          price = Integer.parseInt(dataUntrimed);
                      }
                      // 積み上げ時のマージン
                      dataUntrimed = obj.getString("offset_value");
                      if(!dataUntrimed.equals("")){
                          // A non-empty offset_value replaces the default stacking margin of
                          // 250.0.
                          arrayMargin = Float.parseFloat(dataUntrimed);
                      }
                      // 画像のファイル名
                      // パネル製品の画像URLがある場合はファイル名(ID.png)を代入し、無ければ空文字＂＂のまま
                      dataUntrimed =obj.getString("panel_image_url");
                      if(!dataUntrimed.equals("")){
                          // The URL only decides whether a name is set; the name itself is the
                          // row's id plus ".png", so id 123 gives "123.png".
                          imageFileName = obj.getString("id") + ".png";
                      }
                      // ＜金額計算基準＞
                      // 施工単価＋（枚）
                      dataUntrimed =obj.getString("construction_price_per_unit_no_tax");
                      if(!dataUntrimed.equals("")){
                          // The four cost fields follow the same rule: empty keeps 0, otherwise
                          // parseInt must succeed.
                          constructBaseCostPerPanel = Integer.parseInt(dataUntrimed);
                      }
                      // 施工単価＋（kW）
                      dataUntrimed =obj.getString("construction_price_per_power_no_tax");
                      if(!dataUntrimed.equals("")){
                          constructBaseCostPerKW = Integer.parseInt(dataUntrimed);
                      }
                      // 部材単価＋（枚）
                      dataUntrimed =obj.getString("component_price_per_unit_no_tax");
                      if(!dataUntrimed.equals("")){
                          materialBaseCostPerPanel = Integer.parseInt(dataUntrimed);
                      }
                      // 部材単価＋（kW）
                      dataUntrimed =obj.getString("component_price_per_power_no_tax");
                      if(!dataUntrimed.equals("")){
                          materialBaseCostPerKW = Integer.parseInt(dataUntrimed);
                      }
                      // 以上のパラメータから新しいSolarPanelクラスのインスタンスを作成
                      SolarPanel mySolarPanel = new SolarPanel(
                      obj.getString("id"),
                      obj.getString("maker"),
                      obj.getString("name"),
                      obj.getString("model"),
                      maxPow,
                      widthSize,
                      heightSize,
                      depthSize,
                      price,
                      arrayMargin,
                      imageFileName,
                      constructBaseCostPerPanel,
                      constructBaseCostPerKW,
                      materialBaseCostPerPanel,
                      materialBaseCostPerKW
                      );
                      // １つのSolarPanelオブジェクトが出来上がったらそれをソーラーパネル情報のArrayListに追加
                      Global.solarPanelArray.add(mySolarPanel);
                  }
                  else if(categoryID.equals("2"))
                  {
                      // JsonオブジェクトからID文字列を取り出す。
                      // ＜パワコン＞
                      // 製品のID
                      // 製造元
                      // 製品名
                      // 型番
                      // サーバー側の定格最大出力はｗなので/1000をしてkWにしている。
                      float maxPow = 10.0f;
                      // 公称変換効率
                      float efficiency = 94.0f;
                      // 幅
                      float widthSize = 100.0f;
                      // 長さ
                      float lengthSize = 100.0f;
                      // 高さ
                      float heightSize = 50.0f;
                      // 価格（税別）
                      int price = 0;
                      // 画像のファイル名
                      String imageFileName = "";

                      // 定格最大出力
                      String dataUntrimed =obj.getString("output_amount");
                      // The server sends W, so "5500" becomes 5.5 kW; the default 10.0 is already
                      // in kW.
                      if(!dataUntrimed.equals("")){
                          // サーバーの値が W なので kW に変換する
                          maxPow = Float.parseFloat(dataUntrimed)*0.001f;
                      }
                      // 公称変換効率
                      dataUntrimed =obj.getString("conversion_efficiency");
                      // The raw efficiency text is logged before the empty check, so a blank value
                      // shows up here and keeps the default 94.0.
                      Log.d(LOG_TAG, "変換効率:" + dataUntrimed);
                      if(!dataUntrimed.equals("")){
                          efficiency = Float.parseFloat(dataUntrimed);
                      }
                      // 幅
                      dataUntrimed =obj.getString("width");
                      if(!dataUntrimed.equals("")){
                          widthSize = Float.parseFloat(dataUntrimed);
                      }
                      // 長さ
                      dataUntrimed =obj.getString("height");
                      if(!dataUntrimed.equals("")){
                          // JSON "height" goes to lengthSize and "depth" to heightSize, which is
                          // the length-then-height order the PowCon constructor takes.
                          lengthSize = Float.parseFloat(dataUntrimed);
                      }
                      // 高さ
                      dataUntrimed =obj.getString("depth");
                      if(!dataUntrimed.equals("")){
                          heightSize = Float.parseFloat(dataUntrimed);
                      }
                      // 価格（税別）
                      dataUntrimed =obj.getString("sales_price_no_tax");
                      if(!dataUntrimed.equals("")){
                          // Same parseInt rule as the panel price: decimal text throws instead of
                          // being rounded.
                          price = Integer.parseInt(dataUntrimed);
                      }
                      // 画像のファイル名
                      // 画像URLがある場合はファイル名(ID.png)を代入し、無ければ空文字＂＂のまま
                      dataUntrimed =obj.getString("panel_image_url");
                      if(!dataUntrimed.equals("")){
                          // As with panels, the stored name is the id plus ".png", not the URL.
                          imageFileName = obj.getString("id") + ".png";
                      }
                      // 以上のパラメータから新しいPowConクラスのインスタンスを作成
                      PowCon myPowCon = new PowCon(
                              obj.getString("id"),
                              obj.getString("maker"),
                              obj.getString("name"),
                              obj.getString("model"),
                              maxPow,
                              efficiency,
                              widthSize,
                              lengthSize,
                              heightSize,
                              price,
                              imageFileName
                      );
                      // １つのPowConオブジェクトが出来上がったらそれをパワコン情報のArrayListに追加
                      Global.powConArray.add(myPowCon);
                  }
                  else if(categoryID.equals("3"))
                  {
                      // JsonオブジェクトからID文字列を取り出す。
                      // ＜接続箱＞
                      // 製品のID
                      // 製造元
                      // 製品名
                      // 型番

                      // 価格（税別）
                      int price = 0;
                      // 幅
                      int widthSize = 500;
                      // 長さ
                      int lengthSize = 600;
                      // 高さ
                      int heightSize = 200;
                      // メモ
                      String memo1= "";
                      // Both memo parts start empty, so they are never null when a memo is missing
                      // or blank.
                      String memo2= "";
                      // 画像のファイル名
                      String imageFileName = "";

                      // 価格（税別）
                      String dataUntrimed =obj.getString("sales_price_no_tax");
                      if(!dataUntrimed.equals("")){
                          // Same price rule as for panels: empty keeps 0, and any other text must
                          // be a whole number.
                          price = Integer.parseInt(dataUntrimed);
                      }
                      // 幅
                      dataUntrimed =obj.getString("width");
                      if(!dataUntrimed.equals("")){
                          // Sizes are parsed as float and then truncated to int, so "450.7"
                          // becomes 450 and "-3.5" becomes -3.
                          widthSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 長さ
                      dataUntrimed =obj.getString("height");
                      if(!dataUntrimed.equals("")){
                          lengthSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 高さ
                      dataUntrimed =obj.getString("depth");
                      if(!dataUntrimed.equals("")){
                          heightSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 画像のファイル名
                      // 画像URLがある場合はその値を代入し、無ければ空文字＂＂のまま
                      dataUntrimed =obj.getString("panel_image_url");
                      if(!dataUntrimed.equals("")){
                          // Same naming rule as the other kinds: the id plus ".png".
                          imageFileName = obj.getString("id") + ".png";
                      }
                      // メモ
                      // 空白の場合は、空文字列＂＂のまま
                      dataUntrimed =obj.getString("memo");
                      // メモに書き込まれた文字列をスペースで分割して出力
                      if(!dataUntrimed.equals("")){
                          // Splits on single spaces and keeps the first two parts: "A B C" gives
                          // memo1 "A" and memo2 "B", so "C" is dropped. "A  B" with two spaces
                          // gives an empty memo2, and " A" gives an empty memo1 and memo2 "A".
                          String[] words = dataUntrimed.split(" ");
                          if (words.length >= 2) {
                              memo1= words[0];
                              memo2= words[1];
                          }
                          else{
                              // With one part, the whole memo text goes into memo1. For "A " the
                              // trailing empty part is dropped by split, so memo1 keeps the text
                              // "A " including the space.
                              memo1 = dataUntrimed;
                          }
                      }
                      // 以上のパラメータから新しいJointBoxクラスのインスタンスを作成
                      JointBox myJointBox = new JointBox(
                              obj.getString("id"),
                              obj.getString("maker"),
                              obj.getString("name"),
                              obj.getString("model"),
                              price,
                              widthSize,
                              lengthSize,
                              heightSize,
                              memo1,
                              memo2,
                              imageFileName
                      );
                      // １つのJointBoxオブジェクトが出来上がったらそれを接続箱情報のArrayListに追加
                      Global.jointArray.add(myJointBox);
                  }
                  else if(categoryID.equals("4"))
                  {
                      // JsonオブジェクトからID文字列を取り出す。
                      // ＜カラーモニター＞
                      // 製品のID
                      // 製造元
                      // 製品名
                      // 型番

                      // 価格（税別）
                      int price = 0;
                      // 幅
                      int widthSize = 500;
                      // 長さ
                      int lengthSize = 600;
                      // 高さ
                      int heightSize = 200;
                      // メモ
                      String memo1= "";
                      // Same defaults and memo handling as the JointBox branch; only the class
                      // built and the Global list differ.
                      String memo2= "";
                      // 画像のファイル名
                      String imageFileName = "";

                      // 価格（税別）
                      String dataUntrimed =obj.getString("sales_price_no_tax");
                      // Price uses parseInt, so decimal text throws here as well.
                      if(!dataUntrimed.equals("")){
                          price = Integer.parseInt(dataUntrimed);
                      }
                      // 幅
                      dataUntrimed =obj.getString("width");
                      if(!dataUntrimed.equals("")){
                          // Truncates to int like the JointBox branch; "300.9" becomes 300.
                          widthSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 長さ
                      dataUntrimed =obj.getString("height");
                      if(!dataUntrimed.equals("")){
                          lengthSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 高さ
                      dataUntrimed =obj.getString("depth");
                      if(!dataUntrimed.equals("")){
                          heightSize = (int) Float.parseFloat(dataUntrimed);
                      }
                      // 画像のファイル名
                      // 画像URLがある場合はその値を代入し、無ければ空文字＂＂のまま
                      dataUntrimed =obj.getString("panel_image_url");
                      if(!dataUntrimed.equals("")){
                          // The stored file name is the row's id plus ".png".
                          imageFileName = obj.getString("id") + ".png";
                      }
                      // メモ
                      // 空白の場合は、空文字列＂＂のまま
                      dataUntrimed =obj.getString("memo");
                      // メモに書き込まれた文字列をスペースで分割して出力
                      if(!dataUntrimed.equals("")){
                          // Same two-part split as for JointBox: "X Y Z" gives "X" and "Y", and a
                          // memo with no space goes whole into memo1.
                          String[] words = dataUntrimed.split(" ");
                          if (words.length >= 2) {
                              memo1= words[0];
                              memo2= words[1];
                          }
                          else{
                              memo1 = dataUntrimed;
                          }
                      }
                      // 以上の項目を取り出して新しいColorMonitorクラスのインスタンスを作成
                      ColorMonitor myColorMonitor = new ColorMonitor(
                              obj.getString("id"), // ID
                              obj.getString("maker"), //　メーカー
                              obj.getString("name"), //　商品名
                              obj.getString("model"), // 型式
                              price, // 価格（税別）
                              widthSize, //　横幅
                              lengthSize, //　縦幅
                              heightSize, //　高さ
                              memo1, // メモデータ
                              memo2, // メモデータ
                              imageFileName // ファイル名
                      );
                      // １つのColorMonitorオブジェクトが出来上がったらそれをモニター情報のArrayListに追加
                      Global.monitorArray.add(myColorMonitor);
                  }
              }
              // Reached only when every row parsed without a JSONException.
              Log.d(LOG_TAG, "製品データのインスタンス作成完了!");
          } catch (JSONException e) {
              // A JSONException in any row ends the loop. Products built before it stay in their
              // Global lists, and later rows are never read.
              Log.d(LOG_TAG, "Json解析エラー: " + e);
          }
      }
}

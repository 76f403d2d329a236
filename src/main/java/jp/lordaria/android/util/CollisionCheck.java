/*
 * Collision tests in screen pixel space for placing shapes on a map. The first method is a
 * point-near-centre test for taps. The two crossOverCheck overloads test whether polygon edges
 * cross each other: one checks the edges of a single GeoPoint outline after projecting it to
 * pixels, and the other checks one closed outline against another. haveVerticeInTriangle tests
 * whether any vertex of a shape lies inside any triangle in a list. All methods are static and
 * keep no state between calls.
 */
package jp.lordaria.android.util;

import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class CollisionCheck {
    
	/**
	 * 
	 * 
	 * @param dotX タッチイベントのX座標
	 * @param dotY タッチイベントのY座標
	 * @param objX 比較する円(スポット)の中心のX座標
	 * @param objY 比較する円(スポット)の中心のY座標
	 * @return true:当たり判定あり
	 */
    public static boolean touchPosInCircle(float dotX,float dotY,float objX,float objY){
    	boolean ret=false;
    	// The squared distance is compared directly, with no square root. For example, dx=10 and
    	// dy=10 give 200, which is not below 200, so the result is false; dx=10 and dy=9 give 181,
    	// which returns true.
    	float spot_xr = dotX -objX;
    	float j0=(spot_xr)*(spot_xr)
    	            + (dotY-objY)*(dotY-objY);
    	if(j0<200){
    		ret=true;
    	}
    	return ret;
    }
    
	/**
	 * 
	 * 計算方式式について
	 * t領域毎に一次方程式でおいていき外積で判定する
	 * 
	 * @param kakeyougusyouhin 家具商品セット(変数)
	 * @param projection 画面座標への変換に使う投影
	 * @return true:家具の重なりが発生
	 */
    public static boolean crossOverCheck(ArrayList<GeoPoint> kakeyougusyouhin,Projection projection){
    	
    	// With three points every pair of edges shares a vertex, so no crossing is checked and
    	// false is returned at once.
    	if(kakeyougusyouhin.size() == 3 ){
    		return false;
    	}else{
    		ArrayList<Vector2> squair = new ArrayList<Vector2>();
    		
    		//各点の画面座標の取得
    		int squairLength = kakeyougusyouhin.size();
    		// Each GeoPoint is projected to screen pixels through the given Projection, so the
    		// crossing test below works in pixel space for the current map view.
    		for(int i = 0; i < squairLength; i++)
    		{
    			Point p = projection.toPixels(kakeyougusyouhin.get(i), null);
    			
    			squair.add(new Vector2(p.x,p.y));
    		}
    		
    		int transdice = 0;
    		// transdice is the ceiling of half the point count, for example 4 points give 2 and 5
    		// points give 3, and it limits how many outer edges (i, i+1) are tested.
    		if(squairLength%2 == 0)
    			transdice = squairLength/2;
    		else
    			transdice = squairLength/2 +1;
    		
    		for(int i = 0; i < transdice ; i++)
    		{
    			Vector2 squairpos1 = new Vector2(squair.get(i).x, squair.get(i).y);
    			Vector2 squairpos2 = new Vector2(squair.get(i + 1).x, squair.get(i + 1).y);
    			
    			// Each outer edge is paired only with edges starting two or more points later;
    			// when j is the last index, the edge closes the outline back to point 0.
    			for(int j = i + 2; j < squairLength; j++){
    				Vector2 objpos1;
    				Vector2 objpos2;
    				if(j != squairLength -1 )
    				{	
    					objpos1 = new Vector2(squair.get(j).x, squair.get(j).y);
    					objpos2 = new Vector2(squair.get(j + 1).x, squair.get(j + 1).y);
    				}
    				else
    				{
    					 objpos1 = new Vector2(squair.get(j).x, squair.get(j).y);
    					 objpos2 = new Vector2(squair.get(0).x, squair.get(0).y);
    				}
    				
    				// D, S and T are 2D cross products relative to squairpos1 (p1). Writing p2-p1
    				// as S/D·(o1-p1) + T/D·(o2-p1), both coefficients must be non-negative and
    				// their sum at least 1 for segment p1–p2 to reach segment o1–o2. When D is 0,
    				// o1 and o2 lie on one line through p1 and the pair is skipped.
    				float D = (objpos1.x - squairpos1.x)*(objpos2.y - squairpos1.y) 
    							- (objpos1.y - squairpos1.y)*(objpos2.x - squairpos1.x);
    				float S;
    				float T;
				
    				if(D < 0)
    				{
    					S = (objpos2.y - squairpos1.y)*(squairpos2.x - squairpos1.x) 
    								- (objpos2.x - squairpos1.x)*(squairpos2.y - squairpos1.y);
    					T = (objpos1.x - squairpos1.x )*(squairpos2.y - squairpos1.y) 
    								- (objpos1.y - squairpos1.y )*(squairpos2.x - squairpos1.x);

    					if(S <= 0 && T <= 0)
    					{
    						// For example, p1=(0,0), p2=(2,2), o1=(2,0) and o2=(0,2) give D=4, S=4
    						// and T=4, so (S+T)/D=2 and true is returned. Segments that only touch
    						// give exactly 1 and also count as crossing.
    						if((S + T)/D >= 1 )
    						{
    							return true;
    						}
    					}
    				}	
    				else if(D > 0 )
    				{
    					S = (objpos2.y - squairpos1.y )*(squairpos2.x - squairpos1.x) 
    								- (objpos2.x - squairpos1.x )*(squairpos2.y - squairpos1.y);
  					
    					T = (objpos1.x - squairpos1.x)*(squairpos2.y - squairpos1.y) 
    								- (objpos1.y - squairpos1.y)*(squairpos2.x - squairpos1.x);
					
    					if( S >= 0 && T >=0)
    					{
    						if((S + T)/D >= 1 )
    						{
    							return true;
    						}
    					}
    				}
    			}
    		}
    	}
    	// 重なりが起こっていない場合
    	return false;
    }
    
    /**
     * 
     * 計算方式式について
     * t領域毎に一次方程式でおいていき外積で判定する
     * 
     * @param kakeyougusyouhin 家具商品セット(変数)
     * @param squair 選択されている家具
     * @return true:家具の重なりが発生
     */
    public static boolean crossOverCheck(ArrayList<Vector2> kakeyougusyouhin,Vector2[] squair){
		
		// These four vectors are refilled with set() for every edge pair instead of being
		// allocated per pair.
		Vector2 squairpos1 = new Vector2();
		Vector2 squairpos2 = new Vector2();
		Vector2 objpos1 = new Vector2();
		Vector2 objpos2 = new Vector2();
    	
    	//タッチした家具の座標を取得
    	for(int i = 0; i < kakeyougusyouhin.size(); i++)
        {
        	float D;
        	float S;
        	float T;
        	
        	// For the last index the edge wraps to element 0, so both outlines are treated as
        	// closed polygons.
        	if(i == kakeyougusyouhin.size() - 1)
        	{
        		squairpos1.set( kakeyougusyouhin.get(i).x, kakeyougusyouhin.get(i).y);
        		squairpos2.set( kakeyougusyouhin.get(0).x, kakeyougusyouhin.get(0).y);
        	}
        	else
        	{
        		squairpos1.set( kakeyougusyouhin.get(i).x, kakeyougusyouhin.get(i).y);
        		squairpos2.set( kakeyougusyouhin.get(i + 1).x, kakeyougusyouhin.get(i + 1).y);
        	}
        	
        	for(int j = 0; j < squair.length; j++)
        	{
        		if(j == squair.length - 1)
        		{
        			objpos1.set( squair[j].x, squair[j].y);
        			objpos2.set( squair[0].x, squair[0].y);
        		}
        		else
        		{
        			objpos1.set( squair[j].x, squair[j].y);
        			objpos2.set( squair[j + 1].x, squair[j + 1].y);
        		}
        		
        		D = (objpos1.x - squairpos1.x)*(objpos2.y - squairpos1.y) 
					- (objpos1.y - squairpos1.y)*(objpos2.x - squairpos1.x);

        		// The sign tests and the ratio check are the same as in the GeoPoint overload, and
        		// the method returns on the first crossing found.
        		if(D < 0)
        		{
        			S = (objpos2.y - squairpos1.y)*(squairpos2.x - squairpos1.x) 
							- (objpos2.x - squairpos1.x)*(squairpos2.y - squairpos1.y);
        			T = (objpos1.x - squairpos1.x )*(squairpos2.y - squairpos1.y) 
        						- (objpos1.y - squairpos1.y )*(squairpos2.x - squairpos1.x);

        			if(S <= 0 && T <= 0)
        			{
        				if((S + T)/D >= 1 )
        				{
        					return true;
        				}
        			}
        		}	
    			else if(D > 0 )
    			{
    				S = (objpos2.y - squairpos1.y )*(squairpos2.x - squairpos1.x) 
    							- (objpos2.x - squairpos1.x )*(squairpos2.y - squairpos1.y);
    				
    				T = (objpos1.x - squairpos1.x)*(squairpos2.y - squairpos1.y) 
    							- (objpos1.y - squairpos1.y)*(squairpos2.x - squairpos1.x);
				
    				if( S >= 0 && T >=0)
    				{
    					if((S + T)/D >= 1 )
    					{
    						return true;
    					}
    				}
    			}

        	}

        }
    	return false;
    }
    
    /**
     * 
     * 計算方式式について
     * 
     * 
     * @param o_triangle 三角形のリスト
     * @param squair 選択されている家具
     * @return false:家具の外側にあることは確定
     */
    public static boolean haveVerticeInTriangle(ArrayList<Vector2[]> o_triangle,Vector2[]squair){
    	
    	Vector2 squairPos1 = new Vector2();
    	Vector2 squairPos2 = new Vector2();
    	Vector2 objPos = new Vector2();
    	Vector2[] triangle = new Vector2[3];
    	int cnt = 0;
 
    	int triangleNum = o_triangle.size();
 
    	for(int i = 0; i < triangleNum; i++)
    	{
    		
    		// The three corners of the current triangle are copied into the triangle array that is
    		// reused for every triangle in the list.
    		for(int j = 0; j < 3; j++)
    		{
    			triangle[j] = new Vector2(
    					o_triangle.get(i)[j].x,
    					o_triangle.get(i)[j].y
    					);
    		}
    		
    		int squairVertice = squair.length;
    		
    		for(int k = 0; k < squairVertice; k++)
    		{
    			objPos.set(
    					squair[k].x,
    					squair[k].y
    					);
    			
    			// cnt is reset for each vertex of squair, so it counts only the triangle edges
    			// tested against that one point.
    			cnt = 0;
    			for(int b = 0; b < 3; b++)
    			{
    				
    				// Edges are taken in order 0→1, 1→2, 2→0. New copies are made before sub, so
    				// sub works on the copies rather than on the triangle entries or on objPos.
    				if(b == 0)
    				{
       					squairPos1 = new Vector2(triangle[0].x,triangle[0].y);
       					squairPos2 = new Vector2(triangle[1].x,triangle[1].y);
    				}
    				else if (b == 1)
    				{
    					squairPos1 = new Vector2(triangle[1].x,triangle[1].y);
    					squairPos2 = new Vector2(triangle[2].x,triangle[2].y);
    				}
    				else 
    				{
    					squairPos1 = new Vector2(triangle[2].x,triangle[2].y);
    					squairPos2 = new Vector2(triangle[0].x,triangle[0].y);
    				}
    				squairPos2.sub(squairPos1);
    				
    				// 比較対象一点を辺の始点からのベクトルにする
    				Vector2 objVec = new Vector2(objPos.x,objPos.y);
    				objVec.sub(squairPos1);
    				
    				// 内積計算
    				float Inner_PRODUCT = squairPos2.crossProduct(objVec);
 
    				if(Inner_PRODUCT < 0)
    				{
    					cnt++;
    				}
    			}
    			// True is returned only when the value is negative for all three edges. A point
    			// lying exactly on an edge gives zero for that edge and does not count, and the
    			// first such vertex ends the search.
    			if(cnt == 3)
    			{
    				return true;
    			}	
    		}
    	}
    	return false;
    }
	
}

/*
 * Builds the roof-information screen as a vertical stack: a 40-unit header with a TOP button, a
 * 58-unit title strip, and a 742-unit stage (vevelBase) where a RoofLayout sits under the vevel
 * image frame. Overlays (the progress view, the panel-layout window and the page-4 dialog) are
 * added to that stage on request and faded in, then faded out and detached when the fade ends.
 * Flags record which views are attached, so a repeated show or remove call is ignored. The owner
 * passes a Handler through setHandler; it gets 9876 when the user confirms a return to TOP and 0
 * when the page-4 dialog reports back. All sizes are multiplied by GlobalTop.displayScale.
 */
package jp.lordaria.android.sensor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.lordaria.android.sensor.page.NewPage4DialogView;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.map.Header;
import jp.lordaria.android.util.Global;

public class SensorBaseLayout extends LinearLayout {
    public FrameLayout titleBaseFrame, vevelFrame, vevelBase;
    public RoofLayout roofLayout;
    ProgressLayout progressView;
    public PanelLayoutView panelLayoutView;
    public FrameLayout panelLayoutBaseFrame, panelLayoutWindowFrame;
    /**
     * The progress and panel flags are set when their view is attached and cleared only when its
     * fade-out ends, so a show call made during a fade-out does nothing; isRoofShowing turns true
     * only after the vevel frame has been removed.
     */
    boolean isRoofShowing, isMenuBtnShowing, isPanelLayoutViewShowing, isProgressViewShowing;
    /**
     * Stays null until setHandler is called, and each send checks for null, so messages before
     * then are dropped.
     */
    private Handler myHandler;
    TitleArea titleArea;
    public Button menuBtn;
    LinearLayout mainLinear;
    public NewPage4DialogView p4DialogView;
    Header header;

    public SensorBaseLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Global.bgColor);

        isRoofShowing = false;
        isMenuBtnShowing = false;
        isPanelLayoutViewShowing = false;
        isProgressViewShowing = false;

        FrameLayout headerLayout = new FrameLayout(context);
        // When a top image exists at this path on storage it replaces the bundled header drawable
        // as the header background.
        String mPath = GlobalTop.topimagesPass + "/image_a.png";
        File mFile = new File(mPath);
        if(mFile.exists()){
            Bitmap bmp = BitmapFactory.decodeFile(mPath);
            ImageView topImg = new ImageView(context);
            topImg.setImageBitmap(bmp);
            headerLayout.addView(topImg, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }else{
           headerLayout.setBackgroundResource(R.drawable.tapsgeneral_header);
        }
        addView(headerLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (GlobalTop.displayScale * 40));

        Button goTopButton = new Button(context);
        goTopButton.setTextSize(18);
        goTopButton.setText("TOP");
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return to TOP is confirmed first because the dialog warns that entered data
                // will be discarded; the cancel button just closes it.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setMessage("TOPページに戻りますか?\n入力中の内容は破棄されます");
                dialog.setNegativeButton("キャンセル", null);
                dialog.setPositiveButton("戻る", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if(myHandler != null){
                            // The owner's handler sees 9876 as the return-to-TOP request.
                            myHandler.sendEmptyMessage(9876);
                        }
                    }
                });
                dialog.show();
            }
        });
        // Left gravity pins the button to the header's left edge, over the image or drawable.
        headerLayout.addView(goTopButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.LEFT));

        //ベース部分
        mainLinear = new LinearLayout(context);
        mainLinear.setOrientation(LinearLayout.VERTICAL);
        mainLinear.setBackgroundResource(R.drawable.panel_rtgray);
        addView(mainLinear, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleBaseFrame = new FrameLayout(context);
        mainLinear.addView(titleBaseFrame, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (GlobalTop.displayScale * 58)));
        titleArea = new TitleArea(context);
        titleBaseFrame.addView(titleArea, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Built once here but attached to the title strip only by showMenuButton.
        menuBtn = new Button(context);
        menuBtn.setBackgroundResource(R.drawable.button_right_125_58);
        menuBtn.setTextColor(Color.WHITE);
        menuBtn.setTextSize(24);
        menuBtn.setText("MENU");

        //水準器部分
        vevelBase = new FrameLayout(context);
        mainLinear.addView(vevelBase, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (GlobalTop.displayScale * 742)));
        // roofLayout is added before vevelFrame, so the frame draws over it and hides it until
        // showRoof fades the frame away.
        roofLayout = new RoofLayout(context);
        vevelBase.addView(roofLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        vevelFrame = new FrameLayout(context);
        vevelFrame.setBackgroundResource(R.drawable.vevel);
        vevelBase.addView(vevelFrame, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Created once and reused; showProgress and removeProgress only attach and detach it.
        progressView = new ProgressLayout(context);

        // The window background and the PanelLayoutView share one frame, so the pair is attached,
        // faded and removed as a unit.
        panelLayoutBaseFrame = new FrameLayout(context);
        panelLayoutWindowFrame = new FrameLayout(context);
        panelLayoutWindowFrame.setBackgroundResource(R.drawable.window);
        panelLayoutBaseFrame.addView(panelLayoutWindowFrame, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        panelLayoutView = new PanelLayoutView(context);
        panelLayoutBaseFrame.addView(panelLayoutView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Draws the fixed title text at x 250 and baseline 39, both scaled, inside the 58-unit title
     * strip.
     */
    private class TitleArea extends View {
        Paint paint;

        public TitleArea(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(GlobalTop.displayScale * 40);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(Color.BLACK);
            canvas.drawText("屋根情報登録", 250 * GlobalTop.displayScale, 39 * GlobalTop.displayScale, paint);
        }
    }

    /**
     * Adds the panel window as the stage's last child, so it draws above everything already there,
     * and fades it in from transparent.
     */
    public void showPanelLayoutWindow() {
        if (!isPanelLayoutViewShowing) {
            vevelBase.addView(panelLayoutBaseFrame, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ObjectAnimator anim = ObjectAnimator.ofFloat(panelLayoutBaseFrame, "alpha", 0.0f, 1.0f);
            anim.start();

            isPanelLayoutViewShowing = true;
        }
    }

    public void removePanelLayoutWindow() {
        if (isPanelLayoutViewShowing) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(panelLayoutBaseFrame, "alpha", 1.0f, 0.0f);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaching here, after the fade, keeps the window visible while it fades out.
                    vevelBase.removeView(panelLayoutBaseFrame);
                    isPanelLayoutViewShowing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            anim.start();
        }
    }

    public void showProgress() {
        if (!isProgressViewShowing) {
            // Added last so the progress view covers the stage, including any panel window already
            // shown.
            vevelBase.addView(progressView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ObjectAnimator anim = ObjectAnimator.ofFloat(progressView, "alpha", 0.0f, 1.0f);
            anim.start();

            isProgressViewShowing = true;
        }
    }

    public void removeProgress() {
        if (isProgressViewShowing) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(progressView, "alpha", 1.0f, 0.0f);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    vevelBase.removeView(progressView);
                    isProgressViewShowing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            anim.start();
        }
    }

    public void showRoof() {
        if (!isRoofShowing) {
            // Reveals the RoofLayout by fading the vevel frame out and detaching it when the fade
            // ends.
            ObjectAnimator anim = ObjectAnimator.ofFloat(vevelFrame, "alpha", 1.0f, 0.0f);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    vevelBase.removeView(vevelFrame);
                    isRoofShowing = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            anim.start();
        }
    }

    public void removeRoof() {
        // addView appends the frame as the last child, so it is drawn over the roof layout and
        // over any overlay already attached.
        vevelBase.addView(vevelFrame, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ObjectAnimator anim = ObjectAnimator.ofFloat(vevelFrame, "alpha", 0.0f, 1.0f);
        anim.start();
        isRoofShowing = false;
    }

    public void showMenuButton() {
        // The menu button appears only once GlobalSensor.roofList holds at least one roof; with an
        // empty list the call does nothing.
        if (GlobalSensor.roofList.size() > 0) {
            if (!isMenuBtnShowing) {
                // 125 by 58 scaled units, vertically centred; with no horizontal gravity it sits
                // at the strip's left.
                titleBaseFrame.addView(menuBtn, new FrameLayout.LayoutParams(
                        (int) (GlobalTop.displayScale * 125),
                        (int) (GlobalTop.displayScale * 58),
                        Gravity.CENTER_VERTICAL));
                isMenuBtnShowing = true;
            }
        }
    }

    public void removeMenuBtn() {
        if (isMenuBtnShowing) {
            titleBaseFrame.removeView(menuBtn);
            isMenuBtnShowing = false;
        }
    }

    public void setHandler(Handler handler) {
        myHandler = handler;
    }

    public void showPage4Dialog() {
        // isAnimating stays true from here until the dialog's fade-out ends in removePage4Dialog.
        GlobalSensor.isAnimating = true;
        // A new dialog view is built on each call and kept in p4DialogView, which
        // removePage4Dialog fades and detaches.
        p4DialogView = new NewPage4DialogView(getContext());
        vevelBase.addView(p4DialogView, new FrameLayout.LayoutParams(
                (int) (GlobalTop.displayScale * 600),
                (int) (GlobalTop.displayScale * 500),
                Gravity.CENTER));
        // Any message from the dialog, whatever its what value, forwards 0 to the owner's handler
        // and then closes the dialog.
        p4DialogView.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(0);
                }
                removePage4Dialog();
            }
        });
        ObjectAnimator anim = ObjectAnimator.ofFloat(p4DialogView, "alpha", 0.0f, 1.0f);
        anim.start();
    }

    public void removePage4Dialog() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(p4DialogView, "alpha", 1.0f, 0.0f);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                vevelBase.removeView(p4DialogView);
                // Cleared only after the view is detached, so isAnimating covers the whole
                // fade-out.
                GlobalSensor.isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        anim.start();
    }
}

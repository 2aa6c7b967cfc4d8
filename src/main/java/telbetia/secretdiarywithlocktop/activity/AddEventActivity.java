/*
 * Edits one diary entry made of a title, emoji-capable content text, a date kept as the action bar
 * title, a strip of image thumbnails and an optional music path. onCreate applies the stored text
 * colour, size, font and background, then loadEvent fills the fields when the intent carries an
 * event_id other than -1. Toolbar taps go through onClick; a gallery pick flows through
 * onActivityResult, a crop, saveBitmap and addImage, which appends a thumbnail tagged with its
 * saved file path. The save menu joins those tags with spaces and inserts a new event when eventId
 * is -1, or updates the loaded one otherwise.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.adapter.FontSpinnerAdapter;
import telbetia.secretdiarywithlocktop.database.EventRepository;
import telbetia.secretdiarywithlocktop.dialog.PaintDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.soundcloud.android.crop.Crop;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is itself the click listener for the nine views wired in findViews, and it receives
 * the emoji grid and backspace callbacks, which edit only contentEditText.
 */
public class AddEventActivity extends AppCompatActivity implements View.OnClickListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener
{

    private EditText titleEditText;
    private EmojiconEditText contentEditText;
    /**
     * Each child is an ImageView whose tag is an absolute image file path; saving and thumbnail
     * clicks read these tags in child order.
     */
    public LinearLayout linearImageLayout;
    private ImageLoader imageLoader;
    /**
     * This is the path of the most recently saved bitmap, or null when that save failed. saveBitmap
     * sets it and addImage reads it straight after.
     */
    private String imagePath = "";
    private AdView adView;
    private RelativeLayout rootLayout;
    private TextToSpeech textToSpeech;
    /**
     * Zero-based as Calendar.MONTH returns it, so every title adds 1: month 0 with day 7 shows as
     * "7-1-" followed by the year.
     */
    private int month;
    private int day;
    private int year;
    private RelativeLayout emojiconLayout;
    private Calendar calendar;
    private SharedPreferences preferences;
    /**
     * -1 marks an entry not yet stored; any other value is the repository id loaded in loadEvent,
     * which makes saving update that row and deleting remove it.
     */
    int eventId = -1;
    /**
     * Read once in onCreate from key_play_music; when true, loadEvent starts the entry's stored
     * music straight away.
     */
    private Boolean playMusic;
    private AmbilWarnaDialog colorPicker;
    private MediaPlayer mediaPlayer;
    /**
     * Audio file path for the entry, where the empty string means none; set by loadEvent and the
     * audio pick, and cleared by the Remove button.
     */
    private String musicPath = "";
    /**
     * Stays null until the music dialog is first opened, and the save menu uses that null to
     * choose between musicPath and the text shown here.
     */
    private TextView musicNameView;
    /**
     * Indexed by the stored "background" value, so valid positions are 0 to 13; position 0 never
     * reaches this array because applySavedStyle paints plain white for it.
     */
    private int[] backgroundResIds = {R.drawable.whilte, R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03,
    R.drawable.bg_04, R.drawable.bg_05, R.drawable.bg_06, R.drawable.bg_07, R.drawable.bg_08, R.drawable.bg_09,
    R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12, R.drawable.bg_13};
    /**
     * Holds the most recently built music dialog so its Done button can cancel it.
     */
    private AlertDialog musicDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        musicDialog = null;
        // These must be set before setContentView, because requestWindowFeature throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityUtils.prepareWindowAndAds();
        super.onCreate(savedInstanceState);
        ActivityUtils.isAdShown = false;
        imageLoader = ImageLoader.getInstance();
        // The loader must be initialised before loadEvent or the crop result call loadImageSync.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_add_event);
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // The ad view becomes visible only from this callback.
                adView.setVisibility(View.VISIBLE);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        playMusic = preferences.getBoolean("key_play_music", false);
        // The entry starts on today's date; the title shown here is the string that the save menu
        // stores as the date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(day + "-" + (month + 1) + "-" + year);
        // findViews must run before applySavedStyle, which reads contentEditText, titleEditText
        // and rootLayout.
        findViews();
        // Built once with black as its starting colour; onOk stores the colour under txt_color,
        // where applySavedStyle reads it on later openings, and applies it to the text and hint of
        // both fields, while cancel changes nothing.
        colorPicker = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color)
            {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("txt_color", color);
                editor.commit();
                contentEditText.setTextColor(color);
                titleEditText.setTextColor(color);
                titleEditText.setHintTextColor(color);
                contentEditText.setHintTextColor(color);
            }

            public void onCancel(AmbilWarnaDialog dialog)
            {
            }

            }
        );
        // The engine starts asynchronously, so the language is set only inside the init callback.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            public void onInit(int status)
            {
                // On any status but ERROR the engine uses the device's default locale.
                if(status != TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.getDefault());
                }
            }
        }
);
        // Runs before loadEvent so the stored style covers new and loaded entries alike.
        applySavedStyle();
        // AllNoteActivity supplies event_id; without it the default -1 leaves a fresh, empty
        // entry.
        eventId = getIntent().getIntExtra("event_id", -1);
        if(eventId != -1)
        {
            loadEvent(eventId);
        }
        ActivityUtils.showInterstitialAd(getApplicationContext());
    }

    /**
     * Reads the row as a map with keys title, description, date, image_path and music. The stored
     * date replaces today's title, so a save keeps it unless the picker changes it. Thumbnails are
     * built the same way as in addImage, 150 by 150 and tagged with their path, so a later save
     * writes them back in the same form.
     */
    private void loadEvent(int id)
    {
        HashMap<String, String> map = new EventRepository(this).getEvent(id);
        titleEditText.setText(map.get("title"));
        contentEditText.setText(map.get("description"));
        getSupportActionBar().setTitle(map.get("date"));
        String images = map.get("image_path");
        // image_path is a space-separated list: "/p/a /p/b" gives two paths.
        String[] imagePaths = images.split(" ");
        // An empty image_path adds no thumbnails and leaves the strip's visibility as it was.
        if(images != null && images.length()!= 0)
        {
            for(int i = 0; i < imagePaths.length; i++)
            {
                Bitmap bitmap = imageLoader.loadImageSync("file://" + imagePaths[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setImageBitmap(bitmap);
                imageView.setTag(imagePaths[i]);
                // The paths are gathered when the thumbnail is tapped, not when it is built, so
                // the viewer gets every thumbnail present at that moment, in strip order.
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        ArrayList<String> allImagePaths = new ArrayList<>();
                        for(int i2 = 0; i2 < linearImageLayout.getChildCount(); i2++)
                        {
                            allImagePaths.add(linearImageLayout.getChildAt(i2).getTag().toString());
                        }

                        Intent intent = new Intent(AddEventActivity.this, ViewPagerActivity.class);
                        intent.putExtra("all_image_path", allImagePaths);
                        startActivity(intent);
                    }
                });
                linearImageLayout.addView(imageView, params);
                linearImageLayout.setVisibility(View.VISIBLE);
            }

        }
        // When autoplay is off the path is only kept, and the save writes it back unchanged unless
        // the music dialog alters it.
        musicPath = map.get("music");
        if(playMusic)
        {
            playMusic(musicPath);
        }
    }

    /**
     * Defaults are black text, size 20, font 0 and background 0. Font 0 is the default typeface, 1
     * loads the asset 1.otf, and any other n loads n.ttf, so 5 loads "5.ttf"; the font spinner
     * uses the same mapping. Size and font apply to the content field only, while colour applies
     * to both fields.
     */
    private void applySavedStyle()
    {
        int textColor = preferences.getInt("txt_color", Color.BLACK);
        int textSize = preferences.getInt("txt_size", 20);
        int fontType = preferences.getInt("font_type", 0);
        int position = preferences.getInt("background", 0);
        contentEditText.setTextColor(textColor);
        titleEditText.setTextColor(textColor);
        titleEditText.setHintTextColor(textColor);
        contentEditText.setHintTextColor(textColor);
        contentEditText.setTextSize(textSize);
        if(fontType == 0)
        {
            contentEditText.setTypeface(null);
        } else
        if(fontType == 1)
        {
            Typeface tf = Typeface.createFromAsset(getAssets(), "1.otf");
            contentEditText.setTypeface(tf);
        } else
        {
            Typeface tf = Typeface.createFromAsset(getAssets(), fontType + ".ttf");
            contentEditText.setTypeface(tf);
        }
        if(position == 0)
        {
            rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else
        {
            rootLayout.setBackgroundResource(backgroundResIds[position]);
        }
    }

    /**
     * Wires the nine toolbar views to onClick and caches the views that the other methods use.
     */
    private void findViews()
    {
        findViewById(R.id.calendar).setOnClickListener(this);
        findViewById(R.id.customization).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.emogi).setOnClickListener(this);
        findViewById(R.id.music).setOnClickListener(this);
        findViewById(R.id.paint).setOnClickListener(this);
        findViewById(R.id.listener).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.delete_note).setOnClickListener(this);
        contentEditText = (EmojiconEditText)findViewById(R.id.edt_emoji);
        emojiconLayout = (RelativeLayout)findViewById(R.id.layout);
        linearImageLayout = (LinearLayout)findViewById(R.id.linear_image_layout);
        titleEditText = (EditText)findViewById(R.id.edt_title);
        rootLayout = (RelativeLayout)findViewById(R.id.parent);
    }

    /**
     * Also used for cropped gallery images; the bitmap shown is the one passed in, while the tag
     * points at the saved copy.
     */
    public void addImage(Bitmap bitmap)
    {
        // saveBitmap has to run before the tag is set. It writes imagePath, and that path becomes
        // this thumbnail's tag. If saving fails, imagePath is null and no thumbnail is added.
        saveBitmap(bitmap);
        if(imagePath == null)
        {
            return;
        }
        // LayoutParams sizes are in pixels, so each thumbnail is 150 by 150 px with 2 px padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(2, 2, 2, 2);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(imagePath);
        // Same viewer launch as the thumbnails from loadEvent, so old and new images open
        // together.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                ArrayList<String> allImagePaths = new ArrayList<>();
                for(int i = 0; i < linearImageLayout.getChildCount(); i++)
                {
                    allImagePaths.add(linearImageLayout.getChildAt(i).getTag().toString());
                }

                Intent intent = new Intent(AddEventActivity.this, ViewPagerActivity.class);
                intent.putExtra("all_image_path", allImagePaths);
                startActivity(intent);
            }
        });
        linearImageLayout.addView(imageView, params);
        linearImageLayout.setVisibility(View.VISIBLE);
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
            default:
                break;
            case R.id.calendar:
                // Managed dialog id 999 is built in onCreateDialog; Activity keeps and reuses a
                // managed dialog after it is first created.
                showDialog(999);
                break;
            case R.id.customization:
                showFontSettings();
                break;
            case R.id.gallery:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // Request code 1 is answered in onActivityResult, which sends the picked image to
                // the crop step.
                startActivityForResult(intent, 1);
                break;
            case R.id.emogi:
                // The same button both opens and closes the emoji panel.
                if(emojiconLayout.getVisibility() == View.VISIBLE)
                {
                    emojiconLayout.setVisibility(View.GONE);
                } else
                {
                    emojiconLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.music:
                // The layout is inflated anew on each opening, so musicNameView always points at
                // the newest dialog's text, which is what the save reads.
                View musicView = getLayoutInflater().inflate(R.layout.layout_music, null);
                Button chooseSong = (Button)musicView.findViewById(R.id.btn_choose_song);
                final Button playSong = (Button)musicView.findViewById(R.id.btn_play_song);
                Button removeSong = (Button)musicView.findViewById(R.id.btn_remove_song);
                Button done = (Button)musicView.findViewById(R.id.btn_done);
                musicNameView = (TextView)musicView.findViewById(R.id.music_name);
                // Shows the current selection so the dialog opens with a loaded or previously
                // picked song.
                if(musicPath != null && musicPath.length() != 0)
                {
                    musicNameView.setText(musicPath);
                }
                chooseSong.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.setType("audio/*");
                        intent.setAction("android.intent.action.GET_CONTENT");
                        // Request code 99 brings the chosen audio back through onActivityResult
                        // into musicPath and musicNameView.
                        startActivityForResult(intent, 99);
                    }
                });
                playSong.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        // The button toggles: a playing player is released, otherwise the path
                        // shown in the dialog is played, and an empty path only shows a toast.
                        if(mediaPlayer != null && mediaPlayer.isPlaying())
                        {
                            stopMusic();
                            playSong.setText("Play Song");
                        } else
                        if(musicNameView.getText().toString().length() != 0)
                        {
                            playSelectedMusic();
                            playSong.setText("Stop Song");
                        } else
                        {
                            Toast.makeText(AddEventActivity.this, "No Song Selected", Toast.LENGTH_LONG).show();
                        }
                    }
                }
);
                removeSong.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        // Clears both the shown path and musicPath, so the save stores an empty
                        // music value whichever branch it takes.
                        musicNameView.setText("");
                        musicPath = "";
                        stopMusic();
                    }
                }
);
                done.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view)
                    {
                        // Closing stops any preview but keeps the selection for the save.
                        musicDialog.cancel();
                        stopMusic();
                    }
                }
);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(musicView);
                musicDialog = builder.create();
                musicDialog.show();
                break;
            case R.id.paint:
                new PaintDialog(this).show();
                break;
            case R.id.listener:
                // QUEUE_FLUSH: a new tap drops whatever is still being spoken.
                textToSpeech.speak(contentEditText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                break;
            case R.id.delete_note:
                // For an entry not yet stored, Yes only clears the two text fields. For a stored
                // one it deletes the row, resets eventId to -1 so a later save inserts a new row,
                // and removes every thumbnail.
                new AlertDialog.Builder(this).setMessage("You want to delete this note ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        if(eventId == -1)
                        {
                            titleEditText.setText("");
                            contentEditText.setText("");

                        } else{
                            new EventRepository(AddEventActivity.this).deleteEvent(eventId);
                            eventId = -1;
                            titleEditText.setText("");
                            contentEditText.setText("");
                            linearImageLayout.removeAllViews();
                        }
                    }
                }
).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                    }
                }
).show();
                break;
            case R.id.share:
                // Only the content text is shared, through a chooser; title, date and images are
                // not sent.
                String text = contentEditText.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.TEXT", text);
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
                break;
        }
    }

    /**
     * The spinner has 12 rows, so positions run from 0 to 11 and map to typefaces by the same rule
     * as applySavedStyle. Font, colour and size changes apply to the screen at once and are
     * committed to preferences, so later entries open with them.
     */
    private void showFontSettings()
    {
        View view = getLayoutInflater().inflate(R.layout.layout_personalization, null);
        List<String> fontList = new ArrayList<>();
        for(int i = 0; i < 12; i++)
        {
            fontList.add("Personal Diary with lock");
        }

        Spinner spinner = (Spinner)view.findViewById(R.id.spinner);
        spinner.setAdapter(new FontSpinnerAdapter(this, fontList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                if(position == 0)
                {
                    contentEditText.setTypeface(null);
                } else
                if(position == 1)
                {
                    Typeface tf = Typeface.createFromAsset(getAssets(), "1.otf");
                    contentEditText.setTypeface(tf);
                } else
                {
                    Typeface tf = Typeface.createFromAsset(getAssets(), position + ".ttf");
                    contentEditText.setTypeface(tf);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("font_type", position);
                editor.commit();
            }

            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }

                      }
);
        view.findViewById(R.id.layout_color).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                colorPicker.show();
            }
        });

        ((SeekBar)view.findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The bar's progress is used directly as the text size, and every step of a drag
            // commits a new txt_size.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                contentEditText.setTextSize(progress);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("txt_size", progress);
                editor.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        }
);
        // The dialog has no buttons; it closes by back or an outside tap, and the changes are
        // already stored by then.
        new AlertDialog.Builder(this).setTitle("Font Setting").setView(view).show();
    }

    /**
     * Image path: gallery result, then startCrop, then Crop.REQUEST_CROP, then handleCropResult,
     * then addImage.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick and 99 is the audio pick, and a cancelled pick does nothing.
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                startCrop(data.getData());
            }
        } else
        if(requestCode == 99 && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                Uri uri = data.getData();
                // The audio pick is launched only from the music dialog, so musicNameView is set
                // by the time this result arrives.
                musicPath = ActivityUtils.getPathFromUri(this, uri);
                musicNameView.setText(musicPath);
            }
        } else
        if(requestCode == Crop.REQUEST_CROP)
        {
            handleCropResult(resultCode, data);
        }
    }

    private void startCrop(Uri source)
    {
        // The crop always writes the same cache file, and each crop overwrites it; the thumbnail
        // survives because addImage saves its own copy through saveBitmap.
        Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped"))).start(this);
    }

    private void handleCropResult(int resultCode, Intent result)
    {
        // A cancelled crop is neither OK nor an error and does nothing.
        if(resultCode == RESULT_OK)
        {
            Uri output = Crop.getOutput(result);
            addImage(imageLoader.loadImageSync(output.toString()));
        } else
        if(resultCode == Crop.RESULT_ERROR)
        {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.add_note_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        switch(item.getItemId())
        {
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                finish();
                handled = true;
                break;
            case R.id.save_menu:
                // Both title and content must be non-empty; otherwise only a toast shows and the
                // screen stays open.
                if(contentEditText.getText().toString().length() != 0 && titleEditText.getText().toString().length() != 0)
                {
                    String imagePaths = "";
                    if(linearImageLayout.getChildCount() > 0)
                    {
                        for(int i = 0; i < linearImageLayout.getChildCount(); i++)
                        {
                            // Each tag is followed by a space and the trailing one is trimmed
                            // below: "/p/a" and "/p/b" become "/p/a /p/b", the form loadEvent
                            // splits.
                            imagePaths += linearImageLayout.getChildAt(i).getTag().toString() + " ";
                        }
                    }
                    EventRepository repository = new EventRepository(this);
                    if(eventId == -1)
                    {
                        // When the music dialog was never opened, musicPath (loaded or empty) is
                        // saved; otherwise the text shown in that dialog, which the pick, Remove
                        // and the opening all keep equal to musicPath.
                        if(musicNameView == null)
                        {
                            repository.insertEvent(getSupportActionBar().getTitle().toString(), titleEditText.getText().toString(), contentEditText.getText().toString(), imagePaths.trim(), musicPath);
                        } else
                        {
                            repository.insertEvent(getSupportActionBar().getTitle().toString(), titleEditText.getText().toString(), contentEditText.getText().toString(), imagePaths.trim(), musicNameView.getText().toString());
                        }
                    } else
                    if(musicNameView == null)
                    {
                        repository.updateEvent(eventId, getSupportActionBar().getTitle().toString(), titleEditText.getText().toString(), contentEditText.getText().toString(), imagePaths.trim(), musicPath);
                    } else
                    {
                        repository.updateEvent(eventId, getSupportActionBar().getTitle().toString(), titleEditText.getText().toString(), contentEditText.getText().toString(), imagePaths.trim(), musicNameView.getText().toString());
                    }
                    // The screen closes only after a successful insert or update.
                    finish();
                } else
                {
                    Toast.makeText(this, "Add Title and description", Toast.LENGTH_LONG).show();
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Only id 999 gets a dialog, a date picker that starts on the date held in year, month and
     * day.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        if(id == 999)
        {
            dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        } else
        {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Stores the picked date so a reused picker and the title agree, then rewrites the title that
     * saving stores as the date.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay)
        {
            year = pickedYear;
            month = pickedMonth;
            day = pickedDay;
            getSupportActionBar().setTitle(pickedDay + "-" + (pickedMonth + 1) + "-" + pickedYear);
        }

    };

    /**
     * Emoji go into the content field only, never the title.
     */
    public void onEmojiconClicked(Emojicon emojicon)
    {
        EmojiconsFragment.input(contentEditText, emojicon);
    }

    public void onEmojiconBackspaceClicked(View view)
    {
        EmojiconsFragment.backspace(contentEditText);
    }

    public void onBackPressed()
    {
        // The first back press hides the emoji panel, and only a second press leaves the screen.
        if(emojiconLayout.getVisibility() == View.VISIBLE)
        {
            emojiconLayout.setVisibility(View.GONE);
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * The file name joins hour, minute, second and millisecond without separators: 9:05:03.042
     * gives "image_95342". The file has no extension and sits in a folder under the app's private
     * files directory, created when missing. PNG is lossless, so the quality value 90 has no
     * effect. Any exception sets imagePath to null and shows a toast.
     */
    public void saveBitmap(Bitmap bitmap)
    {
        Calendar calendar = Calendar.getInstance();
        int m = calendar.get(Calendar.MILLISECOND);
        int s = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        String fileName = "image_" + h + min + s + m;
        String path = getFilesDir().getAbsolutePath() + "/personal_diary_with_lock";
        try
        {
            File dir = new File(path);
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            File imageFile = new File(dir, fileName);
            FileOutputStream fOut = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            imagePath = imageFile.getAbsolutePath();
        }
        catch(Exception e)
        {
            imagePath = null;
            Log.e("error in saving image", String.valueOf(e));
            Toast.makeText(this, "Picture not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Speech stops when the screen loses focus, so reading does not carry on behind other screens.
     */
    public void onPause()
    {
        if(textToSpeech != null)
        {
            // stop cuts off speech in progress; the engine stays for a later listen until onDestroy.
            textToSpeech.stop();
        }
        super.onPause();
    }

    protected void onDestroy()
    {
        if(textToSpeech != null)
        {
            // shutdown frees the engine; speak is not used again after this.
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Builds a new player for each call and prepares it synchronously before starting. On
     * completion the player releases itself and clears the field, so stopMusic and onStop later
     * find null. An empty or null path plays nothing, and any error is only printed.
     */
    private void playMusic(String path)
    {
        try
        {
            if(path != null && path.length() != 0)
            {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer)
                    {
                        mediaPlayer.release();
                        AddEventActivity.this.mediaPlayer = null;
                    }
                }
);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as playMusic but reads the path from the dialog's text, so it plays the current
     * selection even before a save.
     */
    private void playSelectedMusic()
    {
        try
        {
            if(musicNameView.getText().toString() != null && musicNameView.getText().toString().length() != 0)
            {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicNameView.getText().toString());
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer)
                    {
                        mediaPlayer.release();
                        AddEventActivity.this.mediaPlayer = null;
                    }
                }
);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The player is released, not just stopped, so each later play builds a fresh one.
     */
    private void stopMusic()
    {
        try
        {
            if(mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch(Exception e)
        {
            e.getStackTrace();
        }
    }

    /**
     * Leaving the screen ends both autoplay and preview playback and frees the player.
     */
    protected void onStop()
    {
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }



}

// PLACEHOLDER-FOR-MERGE: owned by issue 4
package com.galtevio.fameapp.home.encounters;

import androidx.appcompat.app.AppCompatActivity;

public class LikedYouActivity extends AppCompatActivity {
}

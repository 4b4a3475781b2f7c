/*
 * Renders a full-size white empty-state column: a 48 dp notice icon, a bold title, and an optional
 * centred grey description below it. The column stacks its children from the top with a 64 dp top
 * inset, so the content sits near the upper part of the screen rather than in the vertical middle.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.util.toSp

@Composable
fun NoResult(title: String, description: String? = null) {

	// Top arrangement with horizontal centring keeps each child centred left to right, while any
	// spare height stays below the content.
	Column(
		modifier = Modifier.fillMaxSize().background(Color.White).padding(top = 64.dp, bottom = 32.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Image(
			painter = painterResource(MediaToolDrawables.ic_mt_notice), // 드로어블 리소스 지정
			contentDescription = "image description", // 접근성용 콘텐츠 설명
			modifier = Modifier.size(48.dp) // 이미지 크기 수정자
		)

		// A 27 dp gap separates the icon from the title.
		Spacer(modifier = Modifier.height(27.dp))

		Text(
			text = title,
			style = TextStyle(
				color = Color(0xFF111100),
				fontSize = 15.dp.toSp(),
				fontWeight = FontWeight(700)
			)
		)

		// A null or empty description skips both the 8 dp spacer and the text, so a title-only
		// call leaves no trailing gap; the check also smart-casts description to a non-null String
		// for the Text below.
		if (!description.isNullOrEmpty()) {
			Spacer(modifier = Modifier.height(8.dp))
			Text(
				text = description,
				style = TextStyle(
					color = Color(0xFF999999),
					fontSize = 13.dp.toSp(),
					fontWeight = FontWeight(400),
					textAlign = TextAlign.Center,
				)
			)
		}
	}
}

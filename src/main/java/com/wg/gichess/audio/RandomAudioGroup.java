/*
 * Holds audio entries with positive integer weights and picks one at random in proportion to its
 * weight, skipping the entry picked the previous time. addAudio returns the group so calls can be
 * chained.
 */
package com.wg.gichess.audio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class RandomAudioGroup {

	private final List<Audio> audioList;
	/**
	 * Parallel to audioList, so weights.get(i) belongs to audioList.get(i); totalWeight is their
	 * running sum.
	 */
	private final List<Integer> weights;
	private int totalWeight;
	private Audio lastPlayedAudio;

	public RandomAudioGroup() {
		this.audioList = new ArrayList<>();
		this.weights = new ArrayList<>();
		this.totalWeight = 0;
		this.lastPlayedAudio = null;
	}

	public RandomAudioGroup addAudio(Audio audio, int weight) {
		if (weight <= 0)
			throw new IllegalArgumentException("权重必须 > 0");

		audioList.add(audio);
		weights.add(weight);
		totalWeight += weight;

		return this;
	}

	public RandomAudioGroup addAudio(Audio audio) {
		return addAudio(audio, 1);
	}

	// 返回按权重随机选取的音频
	public Audio getRandomAudio() {
		if (audioList.isEmpty())
			return null;
		if (audioList.size() == 1)
			return audioList.getFirst();

		// 排除刚刚播放过的音频
		int excludedWeight = (lastPlayedAudio != null) ? getWeight(lastPlayedAudio) : 0;
		int adjustedTotalWeight = totalWeight - excludedWeight;

		if (adjustedTotalWeight <= 0) {
			// 剩余权重异常，直接返回第一个音频
			return audioList.getFirst();
		}

		// 生成随机数（0到adjustedTotalWeight-1）
		int randomWeight = ThreadLocalRandom.current().nextInt(adjustedTotalWeight);

		// 选择音频
		int cumulativeWeight = 0;
		Audio selectedAudio = null;

		for (int i = 0; i < weights.size(); i++) {
			Audio audio = audioList.get(i);

			// 跳过刚刚播放过的音频
			if (audio.equals(lastPlayedAudio)) {
				continue;
			}

			cumulativeWeight += weights.get(i);

			if (randomWeight < cumulativeWeight) {
				selectedAudio = audio;
				break;
			}
		}

		// 如果还是找不到（理论上不应该发生），选择第一个非重复的音频
		if (selectedAudio == null) {
			for (Audio audio : audioList) {
				if (!audio.equals(lastPlayedAudio)) {
					selectedAudio = audio;
					break;
				}
			}
		}

		// 更新最后一次播放的音频
		lastPlayedAudio = selectedAudio;
		return selectedAudio;
	}

	public int getSize() {
		return audioList.size();
	}

	private int getWeight(Audio audio) {
		int index = audioList.indexOf(audio);
		return (index != -1) ? weights.get(index) : 0;
	}

}

#!/bin/bash
# Copies the templates in stubs/versioned out for each server version.
cd "$(dirname "$0")/versioned" || exit 1
for v in v1_8_R1 v1_8_R2 v1_8_R3 v1_9_R1 v1_9_R2 v1_10_R1 v1_11_R1 v1_12_R1 v1_13_R1 v1_13_R2 v1_14_R1 v1_15_R1; do
	case $v in v1_13*) channel=MinecraftKey ;; *) channel=String ;; esac
	for f in $(find . -name '*.in'); do
		out="../../target/generated-sources/stubs/${f//VERSION/$v}"
		mkdir -p "$(dirname "$out")"
		sed "s/VERSION/$v/g; s/CHANNEL/$channel/g" "$f" > "${out%.in}"
	done
done

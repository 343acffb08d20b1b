#!/usr/bin/env python3
"""Writes values/public.xml under argv[2]: each resource that exists in the res folder argv[1] at the
id that R.java gives it, so that aapt links it there."""
import glob, os, re, sys

res, out = sys.argv[1], sys.argv[2]
exist = set()
for f in glob.glob(res + '/*/*'):
    kind = os.path.basename(os.path.dirname(f)).split('-')[0]
    text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    if kind == 'values':
        for typ, name in re.findall(r'<(string|color|dimen|style|integer|bool|array|string-array|item type="id")\s+name="([^"]+)"', text):
            exist.add(({'item type="id"': 'id', 'string-array': 'array'}.get(typ, typ), name))
    else:
        exist.add((kind, os.path.splitext(os.path.basename(f))[0]))
    exist.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
cls, lines = None, []
for line in open(os.path.join(os.path.dirname(__file__), '../src/main/java/com/tellevan/minghuicalc/R.java')):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.match(r'\s*public static int (\w+) = (\d+);', line)
    if m and (cls, m.group(1)) in exist:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (cls, m.group(1), int(m.group(2))))
# aapt 1 checks public ids before it reads the layouts' @+id: define them in values too
lines += ['    <item type="id" name="%s" />' % name for kind, name in sorted(exist) if kind == 'id']
os.makedirs(out + '/values', exist_ok=True)
with open(out + '/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
